/*
 * Describes one function entry with an Integer image, a name and an intent string, as public
 * fields.
 */
package com.elrovio.model;

public class FunctionModel {
    public Integer image;   //功能图片
    public String Functionname; //功能名称
    public String Functionintent; //功能点击事件
}
