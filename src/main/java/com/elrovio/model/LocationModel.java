/*
 * Holds one location record, including time, device identifiers, coordinates, radius, address,
 * flag and speed, as public strings with no logic.
 */
package com.elrovio.model;

public class LocationModel {
    public String  ID ;
    public String        DATETIME;
    public String        IMEI ;
    public String        LAT ;
    public String        LON ;
    public String        RADIUS ;
    public String        ADDRESS ;
    public String        FLAG ;
    public String        SPEED ;
    public String        PERSONNO ;
    public String        IMSI ;
}
