package com.ss.union.game.sdk.vcenter.ipc.binder;

import com.ss.union.game.sdk.vcenter.UserEvent;
import com.ss.union.game.sdk.vcenter.ipc.callback.AccountEventCallback;

import org.json.JSONObject;

/**
 * Like IpcInvokeCallback, and also takes the notices ({"event": ...}) the game centre pushes.
 */
public class IpcEventCallback extends IpcInvokeCallback {
    private final AccountEventCallback events;

    public IpcEventCallback(AccountEventCallback callback) {
        super(callback);
        this.events = callback;
    }

    @Override
    public void onCommand(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("event")) {
                UserEvent event = UserEvent.fromJson(json);
                if (UserEvent.ACCOUNT_CHANGE.equals(event.getType())) {
                    events.onUserEvent(event);
                } else {
                    events.onEvent(event);
                }
                return;
            }
        } catch (Exception ignore) {
        }
        super.onCommand(result);
    }
}
