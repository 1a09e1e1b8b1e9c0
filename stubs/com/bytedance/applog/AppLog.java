/*
 * Stand-in for the analytics SDK (not available here): it gives the device an id, kept across runs,
 * and records events in memory.
 */
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppLog {
    private static volatile String did;
    private static final List<String> EVENTS = new ArrayList<>();

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("lg_applog", Context.MODE_PRIVATE);
        String id = prefs.getString("did", null);
        if (id == null) {
            id = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            prefs.edit().putString("did", id).apply();
        }
        did = id;
    }

    /**
     * Empty until init.
     */
    public static String getDid() {
        return did == null ? "" : did;
    }

    public static void onEventV3(String event, JSONObject params) {
        synchronized (EVENTS) {
            EVENTS.add(event + (params == null ? "" : params.toString()));
        }
    }
}
