package com.ss.union.game.sdk.core.applog;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.base.util.MainThreadPoster;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's side of the analytics SDK: events, and the device id with listeners for when it is
 * ready.
 */
public class AppLogManager {
    private static final AppLogManager INSTANCE = new AppLogManager();
    private final List<DidReadyListener> listeners = new ArrayList<>();

    public static AppLogManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        AppLog.init(context);
        List<DidReadyListener> ready;
        // Waiting listeners are taken out under the lock and notified after it is released, so
        // each queued listener is called once.
        synchronized (listeners) {
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (DidReadyListener listener : ready) {
            notifyReady(listener);
        }
    }

    public String getDid() {
        return AppLog.getDid();
    }

    public void onEventV3(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }

    /**
     * Called on the main thread once the device id is known, at once if it already is.
     */
    public void addDidReadyListener(DidReadyListener listener) {
        synchronized (listeners) {
            // The check and the add share init's lock, so a listener is either queued for init or
            // notified here, never both.
            if (TextUtils.isEmpty(getDid())) {
                listeners.add(listener);
                return;
            }
        }
        notifyReady(listener);
    }

    /**
     * Always runs on the main thread; the second argument is always an empty string.
     */
    private void notifyReady(final DidReadyListener listener) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                listener.onDidReady(getDid(), "");
            }
        });
    }
}
