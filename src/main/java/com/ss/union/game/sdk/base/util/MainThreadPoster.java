package com.ss.union.game.sdk.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, always through the main looper's queue, so posts keep their order.
 */
public class MainThreadPoster {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        // Posts even when already on the main thread, so the work runs later and never inline.
        HANDLER.post(runnable);
    }
}
