package com.ss.union.game.sdk.vcenter.ipc.callback;

import com.ss.union.game.sdk.vcenter.UserEvent;

/**
 * Also told of the notices pushed before the answer: account changes through onUserEvent, anything
 * else through onEvent.
 */
public interface AccountEventCallback extends AccountCallback {
    /**
     * May be called before the final onSuccess or onError.
     */
    void onUserEvent(UserEvent event);

    void onEvent(UserEvent event);
}
