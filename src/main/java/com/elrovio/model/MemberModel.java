/*
 * Holds one member's number, name, group and station as strings, plus sortLetters and a status
 * flag.
 */
package com.elrovio.model;

public class MemberModel {
    public String F_PERSONNO; //成员编号
    public String F_PSNNAME; //成员名
    public String F_GRP_NAME;      //组名
    public String F_STATIONNAME;   //岗位
    public String sortLetters;
    /**
     * Initialised to false, so a new member never starts with a null status.
     */
    public Boolean status=false;
}
