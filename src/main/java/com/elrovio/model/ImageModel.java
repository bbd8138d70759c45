/*
 * Holds one photo's metadata, including name, type, path, customer code, coordinates and remark,
 * all as public strings.
 */
package com.elrovio.model;

public class ImageModel {
    public String Id;
    public String ImageName;   //照片名称
    public String ImageType;   //照片类型
    public String Path; //照片路径
    public String DateTime;
    public String CustomCode;
    public String ImageOpearter;
    /**
     * Coordinates are kept as text, so any numeric use needs parsing by the caller.
     */
    public String Lon;
    public String Lat;
    public String F_REMARK;

}
