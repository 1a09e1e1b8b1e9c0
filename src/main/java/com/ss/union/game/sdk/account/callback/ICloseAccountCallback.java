/*
 * Close-account result: onSuccess carries no data, and failures come through the inherited
 * IFailCallback.
 */
package com.ss.union.game.sdk.account.callback;

import com.ss.union.game.sdk.common.callback.IFailCallback;

public interface ICloseAccountCallback extends IFailCallback {
    void onSuccess();
}
