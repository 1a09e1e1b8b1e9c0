/*
 * Screen that sets up no views or listeners and forwards a login, bind or switch to the game
 * centre over AccountIpcClient. Its arguments give the close-button flag, the API type and whether
 * the request follows a failed auto-login. loadData wraps these into a CommandProtocol request.
 * finish clears the game-action flag, closes the screen and reports the outcome to
 * AccountServiceImpl, using apiType as the login method.
 */
package com.ss.union.game.sdk.account.fragment.gamecenter;

import android.os.Bundle;

import com.ss.union.game.sdk.account.impl.AccountServiceImpl;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.vcenter.VCenterManager;
import com.ss.union.game.sdk.vcenter.bridge.LoginParamsFactory;
import com.ss.union.game.sdk.vcenter.ipc.account.AccountIpcClient;
import com.ss.union.game.sdk.vcenter.ipc.callback.AccountCallback;
import com.ss.union.game.sdk.vcenter.ipc.command.CommandProtocol;
import com.ss.union.game.sdk.vcenter.ipc.command.LoginInfo;

import org.json.JSONObject;

/**
 * Hands login (1), bind (2) or switch (3) to the game centre with this game's LoginInfo, and ends
 * with the game centre's answer.
 */
public class VBridgeFragment extends BaseFragment {
    private boolean showCloseBtn;
    private int apiType;
    private boolean fromAutoLoginFail;

    @Override
    protected String getLayoutId() {
        return "lg_fragment_vbridge";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        showCloseBtn = bundle.getBoolean("KEY_SHOW_CLOSE_BTN");
        // A missing type defaults to 1, so the request is handled as a plain login.
        apiType = bundle.getInt("KEY_API_TYPE", 1);
        fromAutoLoginFail = bundle.getBoolean("KEY_FROM_AUTO_LOGIN_FAIL");
        return true;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {
        LoginInfo.LoginInfoBuilder builder = LoginParamsFactory.createParams().setShowCloseButton(showCloseBtn);
        if (fromAutoLoginFail) {
            builder.setAutoLoginFail();
        }
        String request;
        try {
            // The request code is the API type. Type 1 uses HANDLER_1001, and any other type uses
            // HANDLER_1003.
            request = new CommandProtocol.Request.RequestBuilder().setRequestCode(apiType)
                    .setType(apiType == 1 ? CommandProtocol.HandlerType.HANDLER_1001 : CommandProtocol.HandlerType.HANDLER_1003)
                    .setParams(new JSONObject(builder.build().toJsonString())).build().toJsonString();
        } catch (Exception e) {
            // If building the JSON throws, the screen ends at once with code -1 and the exception
            // text.
            finish(false, null, -1, e.toString());
            return;
        }
        AccountCallback callback = new AccountCallback() {
            @Override
            public void onSuccess(int requestCode, User user) {
                finish(true, user, 0, null);
            }

            @Override
            public void onError(int requestCode, int requestType, String errMsg, String modifyPwdUrl) {
                // The error's requestType becomes the failure code passed on.
                finish(false, null, requestType, errMsg);
            }
        };
        // The game-action flag is true only while a non-login request is in flight, and finish
        // sets it back to false on every outcome.
        VCenterManager.getInstance().setGameAction(apiType != 1);
        if (apiType == 1) {
            AccountIpcClient.getInstance().invokeCommand(request, callback);
        } else {
            AccountIpcClient.getInstance().invokeWithUserCallback(request, callback);
        }
    }

    private void finish(boolean success, User user, int code, String message) {
        // Steps in order: clear the flag, close the screen, then report the result with apiType as
        // the login method.
        VCenterManager.getInstance().setGameAction(false);
        close();
        if (success) {
            AccountServiceImpl.getInstance().onLoginSuccess(user, apiType);
        } else {
            AccountServiceImpl.getInstance().onLoginFailure(code, message, apiType);
        }
    }
}
