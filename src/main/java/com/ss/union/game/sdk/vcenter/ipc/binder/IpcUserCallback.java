package com.ss.union.game.sdk.vcenter.ipc.binder;

import com.ss.union.game.sdk.vcenter.ipc.callback.AccountCallback;

/**
 * The answer to a bind or switch made from the game.
 */
public class IpcUserCallback extends IpcInvokeCallback {

    /**
     * Handled exactly as IpcInvokeCallback handles it.
     */
    public IpcUserCallback(AccountCallback callback) {
        super(callback);
    }
}
