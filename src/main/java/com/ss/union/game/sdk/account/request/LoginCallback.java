package com.ss.union.game.sdk.account.request;

import com.ss.union.game.sdk.common.callback.IFailCallback;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * A sign-in's answer, on the main thread: the user, or the backend's (or the network's) code.
 */
public interface LoginCallback extends IFailCallback {
    /**
     * Gets the signed-in user; a failure instead arrives through onFail with its code.
     */
    void onSuccess(User user);
}
