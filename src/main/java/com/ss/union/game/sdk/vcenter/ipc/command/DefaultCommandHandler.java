/*
 * Fallback handler that answers every command, synchronous or async, with API_NOT_SUPPORTED
 * (status 9999) carrying the request's code; its type is HandlerType.DEFAULT.
 */
package com.ss.union.game.sdk.vcenter.ipc.command;

import android.content.Intent;

public class DefaultCommandHandler extends CommandHandler {

    @Override
    public CommandProtocol.Response handle(CommandProtocol.Request request, Intent intent) {
        return CommandProtocol.ResultCode.API_NOT_SUPPORTED.toResponse(request);
    }

    @Override
    public void handleAsync(CommandProtocol.Request request, Intent intent, CommandCallback callback) {
        // With a null callback the reply is simply not delivered.
        if (callback != null) {
            callback.onResponse(CommandProtocol.ResultCode.API_NOT_SUPPORTED.toResponse(request));
        }
    }

    @Override
    public int getType() {
        return CommandProtocol.HandlerType.DEFAULT;
    }
}
