/*
 * Process-wide singleton that keeps boolean flags in the private "gsp" preferences file, keyed by
 * timestamp strings. setPresentEevent stores a flag under a given timestamp.
 * getPresentEeventTimestamp picks the greatest key in the whole file by reverse string order, and
 * hasPresentEevent reads the flag stored under that key, defaulting to false.
 */
package com.obtatec.gsp.dao;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GnSDKSharedPreferences {

    public static final String TAG = "GnSDKSharedPreferences";

    private static GnSDKSharedPreferences sPaySharedPreferences;

    public static final String SHARED_PREFERENCES = "gsp";

    private static String PRESENT_EVENT = "present_event";

    private Context mContext;

    private GnSDKSharedPreferences(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();
    }

    private Context getApplicationContext() {
        return mContext;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context passed on
     * later calls is ignored.
     */
    public synchronized static GnSDKSharedPreferences getInstance(Context context) {

        if (sPaySharedPreferences == null) {
            sPaySharedPreferences = new GnSDKSharedPreferences(context);
        }
        return sPaySharedPreferences;
    }

    private SharedPreferences getSharedPreferences() {
        return getApplicationContext().getSharedPreferences(SHARED_PREFERENCES,
                Context.MODE_PRIVATE);
    }

    private boolean getSharedPreferencesBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    private String getSharedPreferencesString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    private void setSharedPreferencesBoolean(String key, boolean value) {
        // commit writes synchronously and blocks the calling thread until the file is saved.
        getSharedPreferences().edit().putBoolean(key, value).commit();
    }

    private void setSharedPreferencesString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).commit();
    }

    public String getPresentEeventTimestamp() {
        String timestamp = "";
        // Every key in the file takes part, not only keys written through setPresentEevent.
        Map<String, Object> map = (Map<String, Object>) getSharedPreferences().getAll();
        Iterator iter = map.entrySet().iterator();
        List<String> list = new ArrayList<String>();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            list.add(key);
        }
        if (list.size() > 0) {
            // Ordering is by string, not by number: "9" ranks above "10", so the order matches
            // numeric order only for keys of equal length. An empty file returns "".
            Collections.sort(list, Collections
                    .reverseOrder());
            timestamp = list.get(0);
        }
        return timestamp;
    }

    public boolean hasPresentEevent() {
        // When the file is empty, the lookup finds no flag and returns false.
        return getSharedPreferencesBoolean(getPresentEeventTimestamp(), false);
    }

    public void setPresentEevent(String timestamp, boolean status) {
        setSharedPreferencesBoolean(timestamp, status);
    }
}
