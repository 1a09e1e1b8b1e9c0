package com.ss.union.game.sdk.vcenter.ipc.binder;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.vcenter.ResponseCallback;
import com.ss.union.game.sdk.vcenter.ipc.BridgeErrorBuilder;
import com.ss.union.game.sdk.vcenter.ipc.callback.AccountCallback;
import com.ss.union.game.sdk.vcenter.ipc.command.CommandProtocol;

/**
 * Receives the game centre's answer (a Response): status 0 gives the user in its data, any other
 * status an error.
 */
public class IpcInvokeCallback extends ResponseCallback.Stub {
    private final AccountCallback callback;

    public IpcInvokeCallback(AccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCommand(String result) {
        CommandProtocol.Response response = CommandProtocol.Response.parse(result);
        // Text that does not parse is reported with request code -1 and status 10000.
        if (response == null) {
            callback.onError(-1, 10000, "解析请求失败", "");
        } else if (response.isSuccess()) {
            callback.onSuccess(response.getRequestCode(), User.fromJson(response.getData()));
        } else {
            callback.onError(response.getRequestCode(), response.getStatus(), response.getMessage(), response.getExt());
        }
    }

    /**
     * Reports a failure on this side as if the game centre had answered it.
     */
    public void fail(int code, String message, String ext) {
        // Goes through onCommand, so local failures take the same parse-and-dispatch path as real
        // answers.
        onCommand(BridgeErrorBuilder.buildError(code, message, ext));
    }
}
