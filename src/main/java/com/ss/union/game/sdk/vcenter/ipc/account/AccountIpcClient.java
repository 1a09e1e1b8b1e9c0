/*
 * Gives callers account operations that run over the VBridge IPC channel, through one lazily
 * created instance. queryLoginState and fetchAuthorization ask the bridge for a string and turn it
 * into a boolean or an AuthorizationInfo. The three invoke methods pass a params string to the
 * bridge and wrap the caller's callback so each result is handed to MainThreadPoster.post. Every
 * path calls ensureBridge first and, when the bridge is still null, answers the caller at once
 * with a failure instead of calling the bridge. queryLoginState also answers false without
 * touching the bridge when SdkConfig reports the feature disabled.
 */
package com.ss.union.game.sdk.vcenter.ipc.account;

import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.union.game.sdk.base.util.MainThreadPoster;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.vcenter.SdkConfig;
import com.ss.union.game.sdk.vcenter.BridgeCallbacks;
import com.ss.union.game.sdk.vcenter.UserEvent;
import com.ss.union.game.sdk.vcenter.VBridge;
import com.ss.union.game.sdk.vcenter.account.callback.AuthorizationCallback;
import com.ss.union.game.sdk.vcenter.bridge.AccountBridgeApi;
import com.ss.union.game.sdk.vcenter.ipc.BridgeErrorBuilder;
import com.ss.union.game.sdk.vcenter.ipc.callback.AccountCallback;
import com.ss.union.game.sdk.vcenter.ipc.callback.AccountEventCallback;
import com.ss.union.game.sdk.vcenter.ipc.binder.IpcEventCallback;
import com.ss.union.game.sdk.vcenter.ipc.binder.IpcInvokeCallback;
import com.ss.union.game.sdk.vcenter.ipc.binder.IpcUserCallback;
import com.ss.union.game.sdk.vcenter.ipc.command.AuthorizationInfo;
import com.ss.union.game.sdk.base.util.log.Logger;

import org.json.JSONObject;

public class AccountIpcClient implements AccountBridgeApi {

    private AccountIpcClient() {
    }

    /**
     * Returns the single instance held by AccountClientHolder; the holder class is initialized,
     * and the instance built, on the first call.
     */
    public static AccountIpcClient getInstance() {
        return AccountClientHolder.INSTANCE;
    }

    /**
     * Filled from VBridge.getInstance when the singleton is built; it can be null at that point,
     * so each public method calls ensureBridge before using it.
     */
    private VBridge bridge = VBridge.getInstance();

    @Override
    public void queryLoginState(LoginStateCallback callback) {

        if (!SdkConfig.getInstance().isEnabled()) {
            callback.onResult(false);
            return;
        }

        ensureBridge();

        if (bridge == null) {
            callback.onResult(false);
            return;
        }


        // The callback answers only after parsing; a malformed payload counts as not logged in.
        bridge.queryString(new BridgeCallbacks.StringCallback() {
            @Override
            public void onResult(String stringResult) throws RemoteException {
                try {
                    Logger.log("onFetchSuccess: " + stringResult);

                    JSONObject json = new JSONObject(stringResult);

                    // A missing or empty accountType, "none" and "guest" all report false, and any
                    // other non-empty value reports true. For example {"accountType":"guest"}
                    // gives false, while {"accountType":"mobile"} gives true.
                    String accountType = json.optString("accountType", "");

                    if (TextUtils.isEmpty(accountType)) {
                        Logger.log("invalid accountType: " + stringResult);
                        callback.onResult(false);
                        return;
                    }

                    if (TextUtils.equals(accountType, "none")) {
                        callback.onResult(false);
                        return;
                    }

                    if (TextUtils.equals(accountType, "guest")) {
                        callback.onResult(false);
                        return;
                    }

                    callback.onResult(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Retries VBridge.getInstance only while the field is null; once set, the field is never
     * replaced, so a later change in what getInstance returns is not picked up.
     */
    private void ensureBridge() {
        if (bridge == null) {
            bridge = VBridge.getInstance();
        }
    }


    @Override
    public void fetchAuthorization(AuthorizationCallback callback) {
        ensureBridge();

        // Without a bridge the caller still gets an AuthorizationInfo, parsed from
        // BridgeErrorBuilder's error string for code -1 and the message "vBridge is null".
        if (bridge == null) {
            callback.onResult(
                    AuthorizationInfo.parse(
                            BridgeErrorBuilder.buildError(-1, "vBridge is null", "")));
            return;
        }
        bridge.queryString(new BridgeCallbacks.StringCallback() {
            @Override
            public void onResult(String stringResult) throws RemoteException {
                // AuthorizationInfo.parse swallows parse exceptions, so a reply that is not a JSON
                // object yields an object with null fields rather than an exception here.
                callback.onResult(AuthorizationInfo.parse(stringResult));
            }
        });
    }

    @Override
    public void invokeCommand(String params, AccountCallback callback) {
        // The wrapper is built before the bridge check so that the null-bridge failure and real
        // bridge results reach the caller the same way. Each result is reposted through
        // MainThreadPoster, and a null caller callback turns every result into a no-op.
        IpcInvokeCallback ipcCallback = new IpcInvokeCallback(new AccountCallback() {
            @Override
            public void onSuccess(
                    final int requestCode,
                    final User user) {
                if (callback != null) {
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(requestCode, user);
                        }
                    });
                }
            }

            @Override
            public void onError(
                    final int requestCode,
                    final int requestType,
                    final String errMsg,
                    final String modifyPwdUrl) {
                if (callback != null) {
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(requestCode, requestType, errMsg, modifyPwdUrl);
                        }
                    });
                }
            }
        });

        ensureBridge();

        // Code 7000 marks a missing bridge; any Throwable from fail is swallowed so this method
        // does not throw on that path.
        if (bridge == null) {
            try {
                ipcCallback.fail(7000, "vBridge is null", "ipc 异常了");
            } catch (Throwable ignore) {
            }
            return;
        }

        bridge.call(params, ipcCallback);
    }

    @Override
    public void invokeWithEvents(String params, AccountEventCallback callback) {
        // Same wrapping as invokeCommand, but with four channels: onSuccess, onError, onUserEvent
        // and onEvent are each reposted separately through MainThreadPoster and dropped when the
        // caller's callback is null.
        IpcEventCallback ipcCallback = new IpcEventCallback(new AccountEventCallback() {
            @Override
            public void onSuccess(final int requestCode, final User user) {
                if (callback != null) {
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(requestCode, user);
                        }
                    });
                }
            }

            @Override
            public void onUserEvent(final UserEvent event) {
                if (callback != null) {
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUserEvent(event);
                        }
                    });
                }
            }

            @Override
            public void onError(
                    final int requestCode,
                    final int requestType,
                    final String errMsg,
                    final String modifyPwdUrl) {
                if (callback != null) {
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(requestCode, requestType, errMsg, modifyPwdUrl);
                        }
                    });
                }
            }

            @Override
            public void onEvent(final UserEvent event) {
                if (callback != null) {
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onEvent(event);
                        }
                    });
                }
            }
        });

        ensureBridge();

        if (bridge == null) {
            try {
                // Reports the missing bridge with the same 7000 code and messages as
                // invokeCommand.
                ipcCallback.fail(7000, "vBridge is null", "ipc 异常了");
            } catch (Throwable ignore) {
            }
            return;
        }

        bridge.callWithEvents(params, ipcCallback);
    }

    @Override
    public void invokeWithUserCallback(String params, AccountCallback callback) {

        // Identical wrapping to invokeCommand, except the wrapper is an IpcUserCallback and the
        // bridge entry is callWithUser; the caller-facing AccountCallback type is the same.
        IpcUserCallback ipcCallback = new IpcUserCallback(new AccountCallback() {
            @Override
            public void onSuccess(
                    final int requestCode,
                    final User user) {
                if (callback != null) {
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(requestCode, user);
                        }
                    });
                }
            }

            @Override
            public void onError(
                    final int requestCode,
                    final int requestType,
                    final String errMsg,
                    final String modifyPwdUrl) {
                if (callback != null) {
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(requestCode, requestType, errMsg, modifyPwdUrl);
                        }
                    });
                }
            }
        });

        ensureBridge();

        if (bridge == null) {
            try {
                ipcCallback.fail(7000, "vBridge is null", "ipc 异常了");
            } catch (Throwable ignore) {
            }
            return;
        }

        bridge.callWithUser(params, ipcCallback);
    }

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE once, when getInstance first reads
     * it, and class initialization runs only once even if several threads make the first call
     * together.
     */
    private static class AccountClientHolder {
        private static final AccountIpcClient INSTANCE = new AccountIpcClient();
    }
}
