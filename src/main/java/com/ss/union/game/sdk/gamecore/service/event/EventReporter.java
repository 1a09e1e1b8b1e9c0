/*
 * Sends an analytics event whose parameters are a JSON object holding all the given values, in
 * call order, as an array under values.
 */
package com.ss.union.game.sdk.gamecore.service.event;

import com.ss.union.game.sdk.core.applog.AppLogManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends an analytics event with its values in order.
 */
public class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();

    public void report(String event, Object... values) {
        try {
            // Exceptions from building the JSON or sending are caught here, so the event is
            // dropped and the caller never sees an error.
            AppLogManager.getInstance().onEventV3(event, new JSONObject().put("values", new JSONArray(values)));
        } catch (Exception ignore) {
        }
    }
}
