/*
 * Returns Unix time in whole seconds and the number of seconds elapsed since such a value, cast to
 * int.
 */
package tv.telvaza.headend.tools.utils;

import java.util.Date;

/**
 * time utilities
 */
public class TimeUtils {
    
    public static long getCurrentTimeInSec() {
        return new Date().getTime()/1000;
    }
    
    public static int secondsSpentFrom(long prevTime){
        return (int) (getCurrentTimeInSec() - prevTime);
    }
}
