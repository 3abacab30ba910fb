// Stand-in for the app's logging library: writes through android.util.Log under the logger's tag;
// event records carry their module, event and params.
package com.fenvolin.lib.log;

import android.util.Log;

import java.util.Arrays;

public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void v(String msg) {
        Log.v(tag, msg);
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }

    public void i(String msg) {
        Log.i(tag, msg);
    }

    public void w(String msg) {
        Log.w(tag, msg);
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }

    public void du(String module, String event, Object params) {
        Log.d(tag, event(module, event, params));
    }

    public void iu(String module, String event, Object params) {
        Log.i(tag, event(module, event, params));
    }

    public void wu(String module, String event, Object params) {
        Log.w(tag, event(module, event, params));
    }

    public void eu(String module, String event, Object params) {
        Log.e(tag, event(module, event, params));
    }

    public void eu(String module, String event, Throwable throwable, Object params) {
        Log.e(tag, event(module, event, params), throwable);
    }

    private static String event(String module, String event, Object params) {
        String text = params instanceof Object[] ? Arrays.deepToString((Object[]) params) : String.valueOf(params);
        return "[" + module + "] " + event + " " + text;
    }
}
