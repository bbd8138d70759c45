/*
 * Holds one location report as public fields: text for ids, time, position and speed, and the int
 * fields mcc through sysid.
 */
package com.elrovio.model;

//模型
public class InfoModel {
    public String   ID ;
    public String 	UID;
    public String    DATETIME ;
    public String  IMEI;
    public String  LAT;
    public String  LON;
    public String  SPEED ;
    public String  GPS_NEWWORK;
    public String PhoneType;
    public String neiborstring;
    /**
     * Primitive ints, so an unset value reads as 0 rather than null.
     */
    public int mcc ;
    public int mnc;
    public int lac;
    public int cid;
    public int sysid;
}
