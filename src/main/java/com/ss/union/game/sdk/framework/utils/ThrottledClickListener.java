/*
 * Forwards a click to the wrapped listener only when a full interval has passed since the last
 * forwarded click, timed by the elapsed-realtime clock.
 */
package com.ss.union.game.sdk.framework.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes on at most one click per second.
 */
public class ThrottledClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 1000;
    private final View.OnClickListener listener;
    private long lastClick = -INTERVAL_MS;

    public ThrottledClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks leave lastClick alone, so clicks at 0, 600 and 1000 ms forward the first
        // and the third.
        if (now - lastClick >= INTERVAL_MS) {
            lastClick = now;
            listener.onClick(v);
        }
    }
}
