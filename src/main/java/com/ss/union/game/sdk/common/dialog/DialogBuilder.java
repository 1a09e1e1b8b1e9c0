/*
 * Fluent setup for a FragmentDialogHost built around the given screen; the position and cancelable
 * setting go straight to the host and take effect when show posts it.
 */
package com.ss.union.game.sdk.common.dialog;

import android.view.Gravity;

/**
 * Shows a screen in a FragmentDialogHost at the chosen position.
 */
public class DialogBuilder {
    private final FragmentDialogHost host;

    public enum Position {
        /**
         * With BOTTOM the host also stretches the window to full width, while CENTER wraps the
         * content.
         */
        CENTER(Gravity.CENTER), BOTTOM(Gravity.BOTTOM);

        final int gravity;

        Position(int gravity) {
            this.gravity = gravity;
        }
    }

    public DialogBuilder(BaseFragment fragment) {
        host = new FragmentDialogHost(fragment);
    }

    public DialogBuilder setPosition(Position position) {
        host.setGravity(position.gravity);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        host.setCancelable(cancelable);
        return this;
    }

    public void show() {
        host.show();
    }
}
