/*
 * Returns a LoginInfo builder filled with the device id, the package name and the guest-button
 * setting, plus the current user's ext JSON and open id when a user is signed in.
 */
package com.ss.union.game.sdk.vcenter.bridge;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.base.util.AppContextHolder;
import com.ss.union.game.sdk.gamecore.service.account.AccountManager;
import com.ss.union.game.sdk.gamecore.service.config.SdkConfig;
import com.ss.union.game.sdk.vcenter.ipc.command.LoginInfo;

public class LoginParamsFactory {
    public static LoginInfo.LoginInfoBuilder createParams() {
        LoginInfo.LoginInfoBuilder builder = new LoginInfo.LoginInfoBuilder();
        builder.setDid(AppLog.getDid());
        builder.setPackageName(AppContextHolder.getContext().getPackageName());
        // The guest button is shown only when both guest login and the guest button are enabled.
        if (SdkConfig.LoginConfig.isGuestLoginEnabled() && SdkConfig.LoginConfig.isGuestButtonEnabled()) {
            builder.setShowGuestButton(true);
        } else {
            builder.setShowGuestButton(false);
        }
        if (AccountManager.getCurrentUser() == null) {
            // With no current user, returns with login false and leaves ext JSON and open id
            // unset.
            return builder.setLogin(false);
        }
        String galaxyOpenId = AccountManager.getCurrentUser().galaxy_open_id;
        // A null open id is replaced with an empty string.
        if (galaxyOpenId == null) {
            galaxyOpenId = "";
        }
        return builder.setLogin(true).setExtJson(AccountManager.getExtJson()).setGalaxyOpenId(galaxyOpenId);
    }
}
