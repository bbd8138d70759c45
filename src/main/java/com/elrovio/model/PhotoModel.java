/*
 * Holds one photo type and, when filled by the joined query in PhotoDAL, the matching photo's id,
 * path and remark.
 */
package com.elrovio.model;

public class PhotoModel {
    public String id;
    public String image;
    public String typecode; //类型编码
    public String typename;  //类型名称
    public String REMARK;
}
