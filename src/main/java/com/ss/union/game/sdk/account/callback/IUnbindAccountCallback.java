/*
 * Unbind result: onSuccess carries no data, and failures arrive through IFailCallback.
 */
package com.ss.union.game.sdk.account.callback;

import com.ss.union.game.sdk.common.callback.IFailCallback;

public interface IUnbindAccountCallback extends IFailCallback {
    void onSuccess();
}
