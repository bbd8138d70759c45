package com.elrovio.model;

/**
 * The salesman's local settings as MyApplication reads them; every text defaults to "".
 */
public class Localdata {
    public String imei;
    public String personno;             //业务员编号
    public String current_custom_code;  //当前客户
    public String current_custom_attended;
    public String current_area;         //当前区域名称
    public String current_area_code;    //当前区域代号
    public String CURRENT_FUNC;         //当前功能
    public String CURRENT_VERSION_TYPE; //"0" 体验版
    public String SELECTED_YEAR;
    public String print_device;         //打印机地址
    public int CURRENT_PARAMS;
    public String CURRENT_COMM_CODE;
    public String CURRENT_COMM_NAME;
    public String CURRENT_COMM_NUM1;
    public String CURRENT_COMM_NUM2;
}
