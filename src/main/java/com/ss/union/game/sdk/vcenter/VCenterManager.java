package com.ss.union.game.sdk.vcenter;

import android.content.Context;

import com.ss.union.game.sdk.vcenter.bridge.AccountBridgeApi;
import com.ss.union.game.sdk.vcenter.bridge.AccountChangeManager;
import com.ss.union.game.sdk.vcenter.ipc.account.AccountIpcClient;
import com.ss.union.game.sdk.vcenter.ipc.callback.AccountEventCallback;
import com.ss.union.game.sdk.vcenter.ipc.command.CommandProtocol;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * Starts the bridge when the settings enable it and listens for the game centre's account changes;
 * a change that no switch or bind from the game is waiting for makes the game sign in again.
 */
public class VCenterManager {
    private static final VCenterManager INSTANCE = new VCenterManager();
    private static final String SUBSCRIBE = "{\"req_code\":0,\"type\":" + CommandProtocol.HandlerType.HANDLER_1002 + ",\"params\":{}}";
    /**
     * Set by the game's own switch or bind, and read when the game centre's notice arrives.
     */
    private volatile boolean gameAction;

    public static VCenterManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // When the bridge is off, nothing binds and no account-change notices are heard.
        if (!SdkConfig.getInstance().isEnabled()) {
            return;
        }
        VBridge.getInstance().connect(context, new Runnable() {
            @Override
            public void run() {
                // Subscribes only once the service has connected. Account-change notices for
                // handler HANDLER_1002 then arrive through onUserEvent.
                AccountIpcClient.getInstance().invokeWithEvents(SUBSCRIBE, new AccountEventCallback() {
                    @Override
                    public void onUserEvent(UserEvent event) {
                        // Passes on whether the game itself started the change. The registry
                        // decides from that whether the game signs in again.
                        AccountChangeManager.getInstance().onAccountSwitch(gameAction);
                    }

                    // Other notices and the subscription's own final answer are ignored.
                    @Override
                    public void onEvent(UserEvent event) {
                    }

                    @Override
                    public void onSuccess(int requestCode, User user) {
                    }

                    @Override
                    public void onError(int requestCode, int requestType, String errMsg, String modifyPwdUrl) {
                    }
                });
            }
        });
    }

    /**
     * True while a switch or bind started from the game waits for the game centre.
     */
    public void setGameAction(boolean underWay) {
        gameAction = underWay;
    }

    /**
     * onResult(true) when the game centre holds a signed-in account, so the login box shows instead
     * of the token sign-in.
     */
    public void queryAutoLoginIntercept(AccountBridgeApi.LoginStateCallback callback) {
        AccountIpcClient.getInstance().queryLoginState(callback);
    }
}
