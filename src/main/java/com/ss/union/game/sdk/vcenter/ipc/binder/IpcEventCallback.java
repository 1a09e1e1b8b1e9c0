package com.ss.union.game.sdk.vcenter.ipc.binder;

import com.ss.union.game.sdk.vcenter.UserEvent;
import com.ss.union.game.sdk.vcenter.ipc.callback.AccountEventCallback;
import com.ss.union.game.sdk.vcenter.ipc.command.CommandProtocol;

/**
 * Like IpcInvokeCallback, and also takes the notices the game centre pushes before its answer: a
 * Response whose data is {"event": type, "data": {...}}.
 */
public class IpcEventCallback extends IpcInvokeCallback {
    private final AccountEventCallback events;

    public IpcEventCallback(AccountEventCallback callback) {
        super(callback);
        this.events = callback;
    }

    @Override
    public void onCommand(String result) {
        CommandProtocol.Response response = CommandProtocol.Response.parse(result);
        // Any answer whose data holds "event" is a notice, not the final answer. It returns here
        // and never reaches the base class.
        if (response != null && response.getData().has("event")) {
            UserEvent event = UserEvent.fromJson(response.getData());
            // Only account_change goes to onUserEvent; every other event type goes to onEvent.
            if (UserEvent.ACCOUNT_CHANGE.equals(event.getType())) {
                events.onUserEvent(event);
            } else {
                events.onEvent(event);
            }
            return;
        }
        super.onCommand(result);
    }
}
