/*
 * Formats class, method, code and message as one line, "class.method [code] message", under one
 * tag, at error or warning level; PrintLog joins its texts with spaces at info level.
 */
package com.prinera.yovoplugin.core;

import android.util.Log;

/**
 * Writes the plug-in's log lines and crash reports to the Android log.
 */
public class Stat {
    private static final String mk_tag = "YovoPlugin";

    public static void PrintLog(String... _texts) {
        Log.i(mk_tag, String.join(" ", _texts));
    }

    public static void CrashError(String _class, String _method, String _code, String _message) {
        Log.e(mk_tag, _class + "." + _method + " [" + _code + "] " + _message);
    }

    public static void CrashWarn(String _class, String _method, String _code, String _message) {
        Log.w(mk_tag, _class + "." + _method + " [" + _code + "] " + _message);
    }
}
