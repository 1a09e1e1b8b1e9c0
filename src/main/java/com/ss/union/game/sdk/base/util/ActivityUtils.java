/*
 * Keeps a most-recent-last list of weak references to the app's Activities, fed by lifecycle
 * callbacks that are registered once per Application. getTopActivity walks the list from the end
 * to find the current Activity, and findActivity unwraps a Context to the Activity inside it.
 * Every access to the list is synchronized on the class.
 */
package com.ss.union.game.sdk.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the game's Activities through the Application's lifecycle callbacks; the last one created
 * or resumed is the top one.
 */
public class ActivityUtils {
    /**
     * Weak references let a tracked Activity still be garbage-collected; remove prunes the cleared
     * entries.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();
    private static Application registered;

    public static synchronized void init(Application application) {
        // Registering again for the same Application would double every callback, so a repeat call
        // returns early; a different Application gets callbacks of its own.
        if (registered == application) {
            return;
        }
        registered = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                remove(activity);
            }
        });
    }

    private static synchronized void moveToTop(Activity activity) {
        // Removing first keeps each Activity in the list only once, so a resume moves it to the
        // end instead of adding a duplicate.
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    private static synchronized void remove(Activity activity) {
        // The loop walks backwards so that removing index i leaves the lower indexes it has not
        // visited in place; it also drops entries whose Activity was collected.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    /**
     * The most recent Activity that is still alive and not finishing, or null.
     */
    public static synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        // Follows getBaseContext through the wrappers until an Activity turns up; once a base
        // context is not a wrapper, as under an Application, the result is null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
