package com.ss.union.game.sdk.vcenter.ipc.callback;

import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * The game centre's answer: the user, or its status code (requestType), message and ext.
 */
public interface AccountCallback {
    void onSuccess(int requestCode, User user);

    /**
     * requestType holds the answer's status code, and modifyPwdUrl holds its ext field.
     */
    void onError(int requestCode, int requestType, String errMsg, String modifyPwdUrl);
}
