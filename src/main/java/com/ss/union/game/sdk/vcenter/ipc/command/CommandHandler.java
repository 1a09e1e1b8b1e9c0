/*
 * Contract for a command handler: getType is its registry key, handle answers synchronously, and
 * handleAsync answers through the callback.
 */
package com.ss.union.game.sdk.vcenter.ipc.command;

import android.content.Intent;

public abstract class CommandHandler {
    abstract public int getType();

    abstract public CommandProtocol.Response handle(CommandProtocol.Request request, Intent intent);

    abstract public void handleAsync(CommandProtocol.Request request, Intent intent, CommandCallback callback);
}
