package com.ss.union.game.sdk.base.util;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the host app's package; a missing one gives 0 or "".
 */
public class ResourceUtils {

    private static int find(String name, String type) {
        Context context = AppContextHolder.getContext();
        // Looks the name up in the host app's package and needs AppContextHolder.init to have run
        // first.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name) {
        return find(name, "id");
    }

    public static int getDrawableId(String name) {
        return find(name, "drawable");
    }

    public static int getLayoutId(String name) {
        return find(name, "layout");
    }

    public static String getString(String name) {
        int id = find(name, "string");
        // A missing string gives "" rather than an exception.
        return id == 0 ? "" : AppContextHolder.getContext().getString(id);
    }
}
