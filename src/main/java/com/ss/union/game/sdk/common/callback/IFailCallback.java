/*
 * Failure half of the SDK's callbacks, such as LoginCallback: a numeric code and its message.
 */
package com.ss.union.game.sdk.common.callback;

public interface IFailCallback {
    void onFail(int code, String msg);
}
