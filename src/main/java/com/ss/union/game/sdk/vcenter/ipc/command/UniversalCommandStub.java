/*
 * Receives command strings through the CommandBinder stub, parses each into a Request and
 * dispatches it to the CommandHandler registered for its type, falling back to
 * DefaultCommandHandler when there is none. queryCmd returns the handler's Response as JSON,
 * executeCmd discards it, and executeCmdWithCallback hands it back through the ResponseCallback. A
 * string that does not parse gets a REQUEST_PARSE_FAILED reply with req_code -1, except in
 * executeCmd, where it is only logged.
 */
package com.ss.union.game.sdk.vcenter.ipc.command;

import android.content.Intent;
import android.os.RemoteException;

import com.ss.union.game.sdk.vcenter.CommandBinder;
import com.ss.union.game.sdk.vcenter.ResponseCallback;
import com.ss.union.game.sdk.vcenter.ipc.command.CommandProtocol.Request;
import com.ss.union.game.sdk.vcenter.ipc.command.CommandProtocol.Response;

import java.util.HashMap;
import java.util.Map;

public class UniversalCommandStub extends CommandBinder.CommandStub {
    private static final String TAG = "UniversalCmd";
    /**
     * Keyed by CommandHandler.getType; registering a second handler with the same type replaces
     * the first.
     */
    private Map<Integer, CommandHandler> handlers;
    private CommandHandler defaultHandler = new DefaultCommandHandler();

    /**
     * On by default, yet nothing is written until setLogger supplies a working logger.
     */
    private boolean logEnabled = true;

    // 默认不输出日志
    private CommandLogger logger = new CommandLogger() {
        @Override
        public void info(String tag, String msg) {
        }

        @Override
        public void error(String tag, String msg, Throwable throwable) {
        }

        @Override
        public void warn(String tag, String msg) {
        }
    };

    public UniversalCommandStub() {
        handlers = new HashMap<>();
    }

    public static Response createParseErrorResponse() {
        return CommandProtocol.ResultCode.REQUEST_PARSE_FAILED.toResponse(null);
    }

    public void disableLogging() {
        this.logEnabled = false;
    }

    /**
     * Null is ignored, so logger is never null.
     */
    public void setLogger(CommandLogger logger) {
        if (logger == null) {
            return;
        }
        this.logger = logger;
    }

    @Override
    public String queryCmd(String cmd, Intent intent) throws RemoteException {

        Request request = Request.parse(cmd);

        if (request == null) {
            if (logEnabled) {
                logger.warn(TAG, "request == null;cmd = " + cmd);
            }
            return createParseErrorResponse().toJsonString();
        }

        CommandHandler handler = findHandler(request);

        // A handler returning null here makes toJsonString throw, unlike executeCmdWithCallback, which
        // substitutes IPC_RESULT_NULL.
        Response response = handler.handle(request, intent);

        return response.toJsonString();
    }

    public void registerHandler(CommandHandler handler) {
        handlers.put(handler.getType(), handler);
    }

    /**
     * An unknown type, including the -1 that parse assigns when type is missing, gets
     * defaultHandler, whose reply is API_NOT_SUPPORTED.
     */
    CommandHandler findHandler(Request request) {

        CommandHandler handler = handlers.get(request.getType());

        if (handler == null) {
            if (logEnabled) {
                logger.warn(TAG, "失败执行命令: " + request.toJsonString() + ",return defaultHandler");
            }
            return defaultHandler;
        }
        return handler;
    }

    @Override
    public void executeCmd(String cmd, Intent intent) throws RemoteException {
        Request request = Request.parse(cmd);
        if (request == null) {
            if (logEnabled) {
                logger.warn(TAG, "request == null;cmd = " + cmd);
            }
            return;
        }
        CommandHandler handler = findHandler(request);
        handler.handle(request, intent);
    }

    @Override
    public void executeCmdWithCallback(String cmd, Intent intent, final ResponseCallback callback) throws RemoteException {
        final Request request = Request.parse(cmd);

        if (request == null) {
            if (logEnabled) {
                logger.warn(TAG, "request == null;cmd = " + cmd);
            }
            // This call sits outside any try, so a RemoteException from the callback propagates to
            // the caller of executeCmdWithCallback.
            callback.onCommand(createParseErrorResponse().toJsonString());
            return;
        }

        CommandHandler handler = findHandler(request);

        handler.handleAsync(request, intent, new CommandCallback() {
            @Override
            public void onResponse(Response response) {
                try {
                    // A null response is replaced with IPC_RESULT_NULL carrying the request's
                    // code. A RemoteException from the callback is printed rather than thrown back
                    // into the handler.
                    Response result = response == null
                            ? CommandProtocol.ResultCode.IPC_RESULT_NULL.toResponse(request)
                            : response;
                    callback.onCommand(result.toJsonString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
