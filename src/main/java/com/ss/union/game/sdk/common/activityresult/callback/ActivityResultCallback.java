package com.ss.union.game.sdk.common.activityresult.callback;

import com.ss.union.game.sdk.common.activityresult.ActivityResult;

/**
 * onSuccess for RESULT_OK, onFailure for anything else, including an Activity that could not start.
 */
public interface ActivityResultCallback {
    /**
     * Called on the main thread, at most once per request.
     */
    void onSuccess(ActivityResult result);

    void onFailure(ActivityResult result);
}
