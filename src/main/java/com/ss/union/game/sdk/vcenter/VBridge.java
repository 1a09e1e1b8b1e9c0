/*
 * Holds the binder to the game-centre service in the volatile remote field: connect sets it when
 * the service answers and clears it on disconnect. Each call copies remote once and works with
 * that copy, so a disconnect mid-call cannot swap it out. queryString runs the fixed query on a
 * new thread and posts the result to the main looper. The three call methods share send, which
 * answers on the calling thread when there is no binder or the call throws.
 */
package com.ss.union.game.sdk.vcenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ss.union.game.sdk.base.util.MainThreadPoster;
import com.ss.union.game.sdk.vcenter.ipc.binder.IpcEventCallback;
import com.ss.union.game.sdk.vcenter.ipc.binder.IpcInvokeCallback;
import com.ss.union.game.sdk.vcenter.ipc.binder.IpcUserCallback;
import com.ss.union.game.sdk.vcenter.ipc.command.CommandProtocol;

/**
 * The link to the game-centre app's service. Queries go through queryCmd on a worker thread and
 * come back on the main thread (the answer's data, or the error envelope); calls go through
 * executeCmdWithCallback, answered through their callback. Without a connection every call fails
 * through its callback.
 */
public final class VBridge {
    public static final String ACTION = "com.ss.union.game.sdk.vcenter.GAME_CENTER";
    private static final VBridge INSTANCE = new VBridge();
    private static final String QUERY = "{\"req_code\":0,\"type\":" + CommandProtocol.HandlerType.HANDLER_1000 + ",\"params\":{}}";
    private volatile CommandBinder remote;

    public static VBridge getInstance() {
        return INSTANCE;
    }

    /**
     * Binds to the game centre named in the settings; onConnected runs once it answers.
     */
    public void connect(Context context, final Runnable onConnected) {
        // The package comes from the bridge_package setting, so the intent only reaches that app's
        // service.
        Intent intent = new Intent(ACTION).setPackage(SdkConfig.getInstance().getBridgePackage());
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                remote = CommandBinder.CommandStub.asInterface(service);
                // Runs on every onServiceConnected, so it runs again if the system reconnects the
                // service.
                onConnected.run();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                remote = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    public boolean isConnected() {
        CommandBinder r = remote;
        // A non-null remote is not enough, because the binder can be dead before
        // onServiceDisconnected clears the field.
        return r != null && r.asBinder().isBinderAlive();
    }

    public void queryString(final BridgeCallbacks.StringCallback callback) {
        final CommandBinder r = remote;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply;
                if (r == null) {
                    reply = CommandProtocol.ResultCode.BINDER_NOT_FOUND.toResponse(null).toJsonString();
                } else {
                    try {
                        reply = r.queryCmd(QUERY, null);
                        CommandProtocol.Response response = CommandProtocol.Response.parse(reply);
                        if (response != null && response.isSuccess()) {
                            // Only a successful answer is unwrapped to its data; any other answer
                            // reaches the callback as the raw envelope.
                            reply = response.getData().toString();
                        }
                    } catch (Exception e) {
                        // Any exception on the worker thread becomes the IPC_EXCEPTION envelope,
                        // so the callback is still posted.
                        reply = CommandProtocol.ResultCode.IPC_EXCEPTION.toResponse(null).toJsonString();
                    }
                }
                final String result = reply;
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onResult(result);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    public void call(String params, IpcInvokeCallback callback) {
        // All three entry points funnel into send, and the callback's own onCommand decides how
        // the answer is read; IpcEventCallback, for example, splits pushed events from the final
        // answer.
        send(params, callback);
    }

    public void callWithEvents(String params, IpcEventCallback callback) {
        send(params, callback);
    }

    public void callWithUser(String params, IpcUserCallback callback) {
        send(params, callback);
    }

    private void send(String params, IpcInvokeCallback callback) {
        CommandBinder r = remote;
        if (r == null) {
            // With no binder, the failure envelope is delivered at once on the caller's thread,
            // not on the main thread.
            callback.onCommand(CommandProtocol.ResultCode.BINDER_NOT_FOUND.toResponse(null).toJsonString());
            return;
        }
        try {
            r.executeCmdWithCallback(params, null, callback);
        } catch (RemoteException e) {
            callback.onCommand(CommandProtocol.ResultCode.IPC_EXCEPTION.toResponse(null).toJsonString());
        }
    }
}
