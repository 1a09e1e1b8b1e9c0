/*
 * Login variant of the normal phone screen. It reports login type 1 to BaseNormalLoginFragment and
 * supplies the login title and other-way texts. show passes the close-button flag through
 * NormalScreens.show.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import com.ss.union.game.sdk.account.fragment.base.BaseNormalLoginFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * The phone login screen.
 */
public class NormalLoginFragment extends BaseNormalLoginFragment {

    public static void show(BaseFragment from, boolean showCloseBtn) {
        NormalScreens.show(from, new NormalLoginFragment(), showCloseBtn);
    }

    @Override
    protected int getLoginType() {
        return 1;
    }

    @Override
    protected String getTitleText() {
        return "登录游戏";
    }

    @Override
    protected String getOtherWayText() {
        return "其他方式登录";
    }
}
