package com.ss.union.game.sdk.vcenter.ipc;

import com.ss.union.game.sdk.vcenter.ipc.command.CommandProtocol;

/**
 * A local failure in the game centre's own answer format.
 */
public final class BridgeErrorBuilder {

    /**
     * The Response has null data, so only the code, message and ext reach the receiver.
     */
    public static String buildError(int code, String message, String ext) {
        return new CommandProtocol.ResultCode(code, message).setExt(ext).toResponse(null).toJsonString();
    }
}
