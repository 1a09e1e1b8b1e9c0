package com.ss.union.game.sdk.vcenter.ipc.command;

/**
 * Receives a handler's asynchronous answer.
 */
public interface CommandCallback {
    /**
     * Given the parsed Response, not its JSON text.
     */
    void onResponse(CommandProtocol.Response response);
}
