/*
 * Registers a global-layout listener on the window's decor view. On each layout pass it measures
 * how far the root view extends below the visible display frame, and treats anything over a
 * quarter of the screen height as an open keyboard. A shown flag makes it report only transitions.
 * The returned handle holds the view and listener so that release can unregister them.
 */
package com.ss.union.game.sdk.framework.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * Reports the soft keyboard showing or hiding, from the visible height of the window's content.
 */
public class SoftKeyboardWatcher {

    public interface KeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    public static class KeyboardHandle {
        private final View root;
        private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        KeyboardHandle(View root, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
            this.root = root;
            this.layoutListener = layoutListener;
        }

        public void release() {
            if (root != null) {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    public static KeyboardHandle watch(Context context, Window window, final KeyboardListener listener) {
        if (window == null) {
            // With no window, this returns a handle whose release does nothing, because its root
            // is null.
            return new KeyboardHandle(null, null);
        }
        final View root = window.getDecorView();
        // For example, on a 2400 px tall screen the threshold is 600 px, so a smaller covered
        // strip, such as a navigation bar, counts as hidden.
        final int threshold = context.getResources().getDisplayMetrics().heightPixels / 4;
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Tracks the last reported state, so repeated layouts with the keyboard still open do
            // not fire onKeyboardShow again.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // Root height minus the visible bottom is the covered strip: 2400 - 1500 = 900 px,
                // which exceeds 600, so show fires with 900.
                int height = root.getRootView().getHeight() - visible.bottom;
                if (height > threshold && !shown) {
                    shown = true;
                    listener.onKeyboardShow(height);
                } else if (height <= threshold && shown) {
                    shown = false;
                    listener.onKeyboardHide(height);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return new KeyboardHandle(root, layoutListener);
    }
}
