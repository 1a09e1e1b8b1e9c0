/*
 * Account query result: the User on success, otherwise the inherited IFailCallback failure.
 */
package com.ss.union.game.sdk.account.callback;

import com.ss.union.game.sdk.common.callback.IFailCallback;
import com.ss.union.game.sdk.core.base.account.model.User;

public interface IQueryAccountInfoCallback extends IFailCallback {
    void onSuccess(User user);
}
