/*
 * Checks whether the move between two timed GPS fixes is plausible. GetDistance gives the
 * great-circle distance in metres, Getlongtime gives the elapsed time in seconds, and prepare
 * divides one by the other and rejects speeds above 20 metres per second.
 */
package com.elrovio.comm;

import java.sql.Date;

public class PrepareLaction {

    /**
     * Earth's radius in metres, so distances come out in metres.
     */
    private static double EARTH_RADIUS = 6.378137E06;
    private static double mile =0.621371192;
    private static double rad(double d)
    {
        return d * Math.PI / 180.0;
    }

    public static  double GetDistance(double lat1, double lng1, double lat2, double lng2)
    {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);

        // Haversine formula. Example: a 1-degree change in latitude gives a central angle of
        // 0.0174533 rad, which is about 111319.49 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) +
                Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places, which is 0.1 mm.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    public static Long Getlongtime(Date date1, Date date2){
        long beginTime = date1.getTime();
        long endTime = date2.getTime();
        // Whole seconds, truncated; the result is negative if date2 is before date1.
        long l=(endTime-beginTime)/1000;
        return l;
    }

    public  static boolean prepare(double lat1,double lng1,double lat2,double lng2,Date date1,Date date2) {
        Double luchengDouble = GetDistance(lat1, lng1, lat2, lng2);
        Long timeLong = Getlongtime(date1, date2);
        // Metres per second. Example: 1500 m in 60 s is 25, so the result is false; 1000 m in 60 s
        // is about 16.7, so it is true. With zero elapsed seconds and a nonzero distance the speed
        // is infinite, so the result is false.
        Double paceDouble = (luchengDouble / Double.parseDouble(timeLong + ""));
        if (paceDouble>20) {
            return false;
        } else {
            return true;
        }
    }

}
