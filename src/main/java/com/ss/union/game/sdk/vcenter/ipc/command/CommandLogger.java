package com.ss.union.game.sdk.vcenter.ipc.command;

/**
 * Where UniversalCommandStub writes its log lines.
 */
public interface CommandLogger {
    void info(String tag, String msg);

    /**
     * throwable is the failure the message reports.
     */
    void error(String tag, String msg, Throwable throwable);

    void warn(String tag, String msg);
}
