/*
 * Holds per-category task and finish counts and a finishRate, all stored as strings; nothing here
 * computes the rate.
 */
package com.elrovio.model;

public class Month_OutLine_Complete {
    public String f_comm_category_code;
    public String f_comm_category_name;
    public String OUT_LINE_NUM;
    public String task_num;
    public String finsih_num;
    public String finishRate;

}
