/*
 * Opens the game login box, preferring one-key phone login. show follows the same steps as the
 * bind and switch flows. It notifies the login-box callback, clears privacy agreement, then hands
 * off to a VBridgeFragment with API type 1 when SdkConfig is enabled. Otherwise it calls
 * preAuthorize, opening OneKeyLoginFragment on success and NormalLoginFragment on timeout or
 * failure. It also forwards whether the box was opened after an automatic login failed, but only
 * into the bridge arguments.
 */
package com.ss.union.game.sdk.account.fragment.oneKey;

import android.os.Bundle;

import com.ss.union.game.sdk.account.EventTracker;
import com.ss.union.game.sdk.account.impl.AccountServiceImpl;
import com.ss.union.game.sdk.account.callback.IAuthorizeCallBack;
import com.ss.union.game.sdk.account.fragment.base.BaseOneKeyFragment;
import com.ss.union.game.sdk.account.fragment.gamecenter.VBridgeFragment;
import com.ss.union.game.sdk.account.fragment.normal.NormalLoginFragment;
import com.ss.union.game.sdk.account.result.LGCarrierQueryResult;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentDialogHost;
import com.ss.union.game.sdk.internal.privacy.PrivacyPolicy;
import com.ss.union.game.sdk.vcenter.SdkConfig;

public class OneKeyLoginFragment extends BaseOneKeyFragment {

    /**
     * With a null fragment the new screen gets its own FragmentDialogHost; otherwise it is pushed
     * through the caller's navigation.
     */
    private static void navigateToLogin(BaseFragment fragment, boolean showCloseBtn) {
        if (fragment != null) {
            fragment.navigation(newInstance(showCloseBtn));
        } else {
            new FragmentDialogHost(newInstance(showCloseBtn)).show();
        }
    }

    private static OneKeyLoginFragment newInstance(boolean showCloseBtn) {
        OneKeyLoginFragment fragment = new OneKeyLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_show_close_btn", showCloseBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void show(final BaseFragment fragment, final boolean showCloseBtn, final boolean fromAutoLoginFail) {
        // An exception thrown by the host callback is swallowed here, so it cannot stop the login
        // box from opening.
        try {
            if (AccountServiceImpl.loginBoxPopCallBack != null) {
                AccountServiceImpl.loginBoxPopCallBack.onPreparePop();
            }
        } catch (Throwable t) {
            // 忽略回调中的异常
        }
        PrivacyPolicy.setAgreed(false);

        // The bridge path returns early, so preAuthorize and its result tracking never run then.
        if (SdkConfig.getInstance().isEnabled()) {
            VBridgeFragment f = new VBridgeFragment();
            Bundle args = new Bundle();
            args.putBoolean("KEY_SHOW_CLOSE_BTN", showCloseBtn);
            args.putInt("KEY_API_TYPE", 1);
            // fromAutoLoginFail reaches only the bridge; the one-key and normal screens opened
            // below never receive it.
            args.putBoolean("KEY_FROM_AUTO_LOGIN_FAIL", fromAutoLoginFail);
            f.setArguments(args);
            if (fragment != null) {
                fragment.navigation(f);
            } else {
                new FragmentDialogHost(f).show();
            }
            return;
        }

        // Timeout and failure are handled the same way: they log a false acquire-phone result and
        // drop to the manual login screen with the same close-button flag.
        BaseOneKeyFragment.preAuthorize(new IAuthorizeCallBack() {
            @Override
            public void onSuccess(String phone, String token) {
                EventTracker.trackResult("login_box_acquire_phone_result", true);
                navigateToLogin(fragment, showCloseBtn);
            }

            @Override
            public void onTimeout() {
                EventTracker.trackResult("login_box_acquire_phone_result", false);
                NormalLoginFragment.show(fragment, showCloseBtn);
            }

            @Override
            public void onFail(String code, String message) {
                EventTracker.trackResult("login_box_acquire_phone_result", false);
                NormalLoginFragment.show(fragment, showCloseBtn);
            }
        });
    }

    @Override
    protected String getTitleResName() {
        return "lg_login_area_login_game";
    }

    @Override
    protected String getPhoneButtonResName() {
        return "lg_login_onekey_login_phone";
    }

    @Override
    protected String getOtherWayResName() {
        return "lg_login_other_way";
    }

    /**
     * Returns 1, the same value show passes as KEY_API_TYPE to the bridge.
     */
    @Override
    protected int getFragmentType() {
        return 1;
    }

    @Override
    protected void onCarrierQueryResult(LGCarrierQueryResult result) {
        super.onCarrierQueryResult(result);
        EventTracker.track("phone_click_login");
    }

    @Override
    protected void onInit() {
    }

    /**
     * A failed authorization, like the other-way button below, leads to the normal login screen.
     */
    @Override
    protected void onAuthFail(String phone, String token) {
        NormalLoginFragment.show(this, isShowCloseBtn());
    }

    @Override
    protected void onOtherWayClick() {
        NormalLoginFragment.show(this, isShowCloseBtn());
    }
}
