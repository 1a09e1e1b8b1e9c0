/*
 * Immutable outcome of a started Activity: its result code and the returned Intent, or the thrown
 * error with a null Intent when the Activity could not start.
 */
package com.ss.union.game.sdk.common.activityresult;

import android.content.Intent;

public class ActivityResult {
    private final int resultCode;
    private final Intent data;
    private final Throwable error;

    public ActivityResult(int resultCode, Intent data, Throwable error) {
        this.resultCode = resultCode;
        this.data = data;
        this.error = error;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
