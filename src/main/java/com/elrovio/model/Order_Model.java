/*
 * Holds one product line for a customer with a reason, two numbers, a type and a date, all as
 * public strings.
 */
package com.elrovio.model;

public class Order_Model {
    public String F_REASON_ID;
    public String F_COMM_CODE; //商品编码
    public String F_COMM_NAME; //商品名称
    public String F_CUSTOM_CODE;
    public String F_NUM1;
    public String F_NUM2;
    public String F_REASON;
    public String F_TYPE;                   //类型
    public String F_DATE;
}
