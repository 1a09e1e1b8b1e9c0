/*
 * Called once when the nickname dialog ends, saved or failed alike.
 */
package com.ss.union.game.sdk.nickname.callback;

public interface NickNameFlowCallback {
    void onFinish();
}
