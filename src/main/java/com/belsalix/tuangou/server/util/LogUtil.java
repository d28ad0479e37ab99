package com.belsalix.tuangou.server.util;

import android.util.Log;

/**
 * log utility
 * 
 */

public final class LogUtil {
    // grade
    public static int level = 7;

    // level
    private static int levelPrint = 1;
    private static int levelVerbose = 2;
    private static int levelDebug = 3;
    private static int levelInfo = 4;
    private static int levelWarn = 5;
    private static int levelError = 6;

    /**
     * Print the test
     * 
     * @param str
     */
    public static void print(String str) {
        // A call logs only when level is at or below its threshold. At level 7, above every
        // threshold (1 to 6), nothing is logged. Level 3 would enable debug, info, warn and error,
        // but not verbose or print. print writes to System.out, not the Android log.
        if (level <= levelPrint)
            System.out.println(str);
    }

    /**
     * print information
     * 
     * @param str
     */
    public static void info(String tag, String str) {
        if (level <= levelInfo)
            Log.i(tag, str);
    }

    /**
     * print the error information
     * 
     * @param str
     */
    public static void error(String tag, String str) {
        if (level <= levelError)
            Log.e(tag, str);
    }

    /**
     * print debug information
     * 
     * @param str
     */
    public static void debug(String tag, String str) {
        if (level <= levelDebug)
            Log.d(tag, str);
    }

    /**
     * Print warning log information
     * 
     * @param str
     */
    public static void warn(String tag, String str) {
        if (level <= levelWarn)
            Log.w(tag, str);
    }

    /**
     * Print detailed information
     * 
     * @param str
     */
    public static void verbose(String tag, String str) {
        if (level <= levelVerbose)
            Log.v(tag, str);
    }
}
