/*
 * Declares the account operations offered to a game. loginNormal, switchAccount and
 * visitorBindAccount take an Activity and return nothing. closeAccount, queryAccountInfo, unBind
 * and updateNickName report through their own callbacks. setGlobalLoginCallback and
 * registerLoginBoxPopCallBack hand listeners to the implementation, and isVisitor is the only
 * method that returns a value.
 */
package com.ss.union.game.sdk.account;

import android.app.Activity;

import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.ILoginBoxPopCallBack;
import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;

/**
 * What the game calls for accounts.
 */
public interface LGSDKAccountService {
    void closeAccount(ICloseAccountCallback callback);

    boolean isVisitor();

    void loginNormal(Activity activity);

    void queryAccountInfo(IQueryAccountInfoCallback callback);

    void registerLoginBoxPopCallBack(ILoginBoxPopCallBack callBack);

    void setGlobalLoginCallback(LGGlobalLoginCallback callback);

    void switchAccount(Activity activity);

    void unBind(IUnbindAccountCallback callback);

    void updateNickName(INickNameUpdate nameUpdate);

    void visitorBindAccount(Activity activity);
}
