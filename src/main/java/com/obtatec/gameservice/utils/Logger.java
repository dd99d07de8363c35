package com.obtatec.gameservice.utils;

import android.util.Log;

/**
 * Log facade of the game service. debug and info lines are written only while debug is true.
 */
public final class Logger {
    public static boolean debug = false;

    private Logger() {
    }

    public static void init() {
        debug = Log.isLoggable("GameService", Log.DEBUG);
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void error(Throwable e) {
        Log.e(getTag(), getCallerInfo(), e);
    }

    public static void logError(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }

    public static void logException(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }

    private static StackTraceElement getCaller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(Logger.class.getName())) {
                return element;
            }
        }
        return stack[stack.length - 1];
    }

    /** "Class.method(File:line)" of the code that called into Logger. */
    public static String getCallerInfo() {
        StackTraceElement caller = getCaller();
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
                + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
    }

    public static String getCallerTag() {
        String className = getCaller().getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }

    public static String getTag() {
        return getCallerTag();
    }
}
