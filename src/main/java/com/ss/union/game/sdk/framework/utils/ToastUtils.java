/*
 * Shows short toasts from any thread through one shared instance, using the application context.
 */
package com.ss.union.game.sdk.framework.utils;

import android.widget.Toast;

import com.ss.union.game.sdk.base.util.AppContextHolder;
import com.ss.union.game.sdk.base.util.MainThreadPoster;

public class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void show(final String message) {
        // Posting to the main thread lets worker threads call show, since a Toast must be created
        // and shown on a thread with a Looper.
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
