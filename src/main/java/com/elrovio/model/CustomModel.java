/*
 * Holds one dealer's record as public fields, all text except the Double Diatance, with no logic
 * of its own.
 */
package com.elrovio.model;

public class CustomModel {
    public String F_CUSTOM_CODE; //经销商编码
    public String F_CUSTOM_NAME; //经销商名称
    public String F_CO_ADDRESS;  //地区
    public String F_CONTACT_PERSON;    //联系人
    public String F_CONTACT_TEL;       //联系电话
    public String F_AREA_NAME;         //区域名
    public String F_ATTENDED;           //出勤次数
    public String F_ISVISIT;            //是否已访问
    public String F_ISVIP;          //是否是重点客户
    public String F_ORDER_COUNT;   //是否是新客户
    public String F_LAT;
    public String F_LON;
    /**
     * Boxed Double, so it stays null until a value is assigned.
     */
    public Double Diatance;
    public String IMG;
    public String ID;
}
