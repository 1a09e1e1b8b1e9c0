/*
 * Bind variant of the normal phone screen. It reports login type 2 to BaseNormalLoginFragment and
 * supplies the bind title and other-way texts. show passes the close-button flag through
 * NormalScreens.show.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import com.ss.union.game.sdk.account.fragment.base.BaseNormalLoginFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * The visitor's bind screen.
 */
public class NormalBindFragment extends BaseNormalLoginFragment {

    public static void show(BaseFragment from, boolean showCloseBtn) {
        NormalScreens.show(from, new NormalBindFragment(), showCloseBtn);
    }

    @Override
    protected int getLoginType() {
        return 2;
    }

    @Override
    protected String getTitleText() {
        return "绑定手机号";
    }

    @Override
    protected String getOtherWayText() {
        return "其他方式绑定";
    }
}
