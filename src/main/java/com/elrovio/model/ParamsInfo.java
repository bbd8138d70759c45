package com.elrovio.model;

public class ParamsInfo {
    public String AREA;     //查询区域
    /**
     * A primitive int, so an unset type reads as 0.
     */
    public int CUSTOM_TYPE; //客户类型
    public String CUSTOM_WHERE; //检索条件
}
