/*
 * Holds one product's monthly plan and completion figures, all as strings, so callers must parse
 * them before doing any arithmetic.
 */
package com.elrovio.model;

public class Month_Complete {
    public String F_COMM_CODE; //商品编码
    public String F_COMM_SPEC; //规格
    public String F_COMM_NAME; //商品名称
    public String F_PLAN_PIECES;     //计划件数
    public String F_COMPLETE_ROUND;        //完成回合
    public String F_PLAN_NUM;              //计划量
    public String F_NUM1;                  //量
    public String F_NUM2;                   //计划金额
    public String F_SALE_COUNT;
}
