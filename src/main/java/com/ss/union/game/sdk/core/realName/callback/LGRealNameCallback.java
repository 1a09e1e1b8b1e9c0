/*
 * Reports a real-name check outcome with adult status, or an error code and message.
 */
package com.ss.union.game.sdk.core.realName.callback;

public interface LGRealNameCallback {
    void onSuccess(boolean isSuccess, boolean isAdult);

    void onFail(int code, String msg);
}
