package com.youju.statistics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the YouJu statistics SDK (an outside analytics service). It sends nothing: each
 * call is written to the log with what it carries, and sessions are counted locally.
 */
public final class YouJuAgent {
    private static String appKey;
    private static long continueSessionMillis = 30000L;
    private static long lastPause;
    private static int sessions;

    private YouJuAgent() {
    }

    public static synchronized void init(Context context, String key, String channel) {
        appKey = key;
        Log.i("YouJuAgent", "init key=" + key + " channel=" + channel);
    }

    public static synchronized void setContinueSessionMillis(long millis) {
        continueSessionMillis = millis;
    }

    public static synchronized void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        Log.i("YouJuAgent", appKey + " event=" + eventId + " label=" + label + " params=" + params);
    }

    /** A resume later than continueSessionMillis after the last pause starts a new session. */
    public static synchronized void onResume(Context context) {
        if (sessions == 0 || System.currentTimeMillis() - lastPause > continueSessionMillis) {
            sessions++;
        }
        Log.i("YouJuAgent", appKey + " resume, session " + sessions);
    }

    public static synchronized void onPause(Context context) {
        lastPause = System.currentTimeMillis();
        Log.i("YouJuAgent", appKey + " pause");
    }
}
