/*
 * Toasts a welcome-back greeting for the signed-in user and adds the nickname after a Chinese
 * comma when one is set.
 */
package com.ss.union.game.sdk.account.toast;

import android.app.Activity;

import com.ss.union.game.sdk.framework.utils.ToastUtils;
import com.ss.union.game.sdk.gamecore.service.account.AccountManager;

/**
 * The welcome shown over the game after a sign-in.
 */
public class SplashToast {

    public static void show(Activity activity) {
        // Nothing is shown when there is no Activity or no signed-in user.
        if (activity == null || AccountManager.getCurrentUser() == null) {
            return;
        }
        String name = AccountManager.getCurrentUser().nickname;
        ToastUtils.getInstance().show("欢迎回来" + (name == null || name.isEmpty() ? "" : "，" + name));
    }
}
