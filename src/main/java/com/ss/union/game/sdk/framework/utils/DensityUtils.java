/*
 * Converts dp to pixels with the app context's display density, and uses that conversion to
 * enlarge a view's tappable area.
 */
package com.ss.union.game.sdk.framework.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.ss.union.game.sdk.base.util.AppContextHolder;

public class DensityUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest. For example, 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px instead of a truncated 27.
        return (int) (dp * AppContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Widens the view's touch area by the given dp on each side, through its parent's TouchDelegate.
     */
    public static void expandTouchArea(final View view, final int dp) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // The work is posted so the hit rect is read after layout, when the view's bounds are set.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                int px = dp2px(dp);
                // Negative insets push every edge outward by px.
                rect.inset(-px, -px);
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
