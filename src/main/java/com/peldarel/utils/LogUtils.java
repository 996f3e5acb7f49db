/*
 * Provides a static debug-log call that callers can use without an instance.
 */
package com.peldarel.utils;

public class LogUtils {

    public static void logDebug(String message){
    }

}
