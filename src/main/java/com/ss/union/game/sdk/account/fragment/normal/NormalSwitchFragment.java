/*
 * Switch variant of the normal phone screen. It reports login type 3 to BaseNormalLoginFragment
 * and supplies the switch title and other-way texts. show passes the close-button flag through
 * NormalScreens.show.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import com.ss.union.game.sdk.account.fragment.base.BaseNormalLoginFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * The switch-account screen.
 */
public class NormalSwitchFragment extends BaseNormalLoginFragment {

    public static void show(BaseFragment from, boolean showCloseBtn) {
        NormalScreens.show(from, new NormalSwitchFragment(), showCloseBtn);
    }

    @Override
    protected int getLoginType() {
        return 3;
    }

    @Override
    protected String getTitleText() {
        return "切换账号";
    }

    @Override
    protected String getOtherWayText() {
        return "其他方式登录";
    }
}
