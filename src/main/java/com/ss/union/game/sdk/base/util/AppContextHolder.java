package com.ss.union.game.sdk.base.util;

import android.content.Context;

/**
 * Holds the game's Application, recorded once at SDK start.
 */
public class AppContextHolder {
    private static Context context;

    public static void init(Context ctx) {
        // Keeps only the application context, so the static field holds no Activity.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
