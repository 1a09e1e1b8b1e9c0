/*
 * Opens the account-switch screen, using one-key phone login where possible. show notifies the
 * login-box callback and clears privacy agreement. When SdkConfig is enabled it hands off to a
 * VBridgeFragment with API type 3; otherwise preAuthorize fetches the device number. On success
 * that number is compared with the current user from AccountManager. If the user is already signed
 * in by phone with the same number, the normal switch screen opens; otherwise a
 * OneKeySwitchFragment does. Timeout and failure also go to NormalSwitchFragment. Title and button
 * texts change when the current account is a visitor.
 */
package com.ss.union.game.sdk.account.fragment.oneKey;

import android.os.Bundle;
import android.text.TextUtils;

import com.ss.union.game.sdk.account.EventTracker;
import com.ss.union.game.sdk.account.impl.AccountServiceImpl;
import com.ss.union.game.sdk.account.callback.IAuthorizeCallBack;
import com.ss.union.game.sdk.account.callback.ILoginBoxPopCallBack;
import com.ss.union.game.sdk.account.fragment.base.BaseOneKeyFragment;
import com.ss.union.game.sdk.account.fragment.gamecenter.VBridgeFragment;
import com.ss.union.game.sdk.account.fragment.normal.NormalSwitchFragment;
import com.ss.union.game.sdk.account.result.LGCarrierQueryResult;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentDialogHost;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.gamecore.service.account.AccountManager;
import com.ss.union.game.sdk.internal.service.auth.douyin.DouyinAuth;
import com.ss.union.game.sdk.internal.privacy.PrivacyPolicy;
import com.ss.union.game.sdk.vcenter.SdkConfig;

public class OneKeySwitchFragment extends BaseOneKeyFragment {

    public static void show(final BaseFragment fragment, final boolean showCloseBtn) {
        ILoginBoxPopCallBack callBack = AccountServiceImpl.loginBoxPopCallBack;
        if (callBack != null) {
            callBack.onPreparePop();
        }
        PrivacyPolicy.setAgreed(false);
        // Enabled config returns early, so the same-number check below is skipped on this path.
        if (SdkConfig.getInstance().isEnabled()) {
            VBridgeFragment f = new VBridgeFragment();
            Bundle args = new Bundle();
            args.putBoolean("KEY_SHOW_CLOSE_BTN", showCloseBtn);
            // Type 3 matches getFragmentType below.
            args.putInt("KEY_API_TYPE", 3);
            f.setArguments(args);
            if (fragment != null) {
                fragment.navigation(f);
            } else {
                new FragmentDialogHost(f).show();
            }
            return;
        }

        BaseOneKeyFragment.preAuthorize(new IAuthorizeCallBack() {
            @Override
            public void onSuccess(String phone, String token) {
                // The fallback needs all three conditions: a logged-in user, a login_type of cloud
                // phone or phone, and a mobile equal to the acquired phone. A user who signed in
                // any other way takes the one-key path even with the same number. Because
                // TextUtils.equals treats two nulls as equal, a null phone with a null mobile also
                // counts as a match.
                User user = AccountManager.getCurrentUser();
                // 当前已是同一手机号登录时，改走普通切换流程
                if (user != null
                        && (TextUtils.equals(user.login_type, DouyinAuth.DouyinAuthListener.LOGIN_TYPE_CLOUD_PHONE.getValue())
                            || TextUtils.equals(user.login_type, DouyinAuth.DouyinAuthListener.LOGIN_TYPE_PHONE.getValue()))
                        && TextUtils.equals(phone, user.mobile)) {
                    // This branch records no acquire-phone result, unlike the one-key branch
                    // below.
                    NormalSwitchFragment.show(fragment, showCloseBtn);
                } else {
                    EventTracker.trackResult("scene_switch_account_acquire_phone_result", true);
                    navigateToSwitch(fragment, showCloseBtn);
                }
            }

            @Override
            public void onTimeout() {
                EventTracker.trackResult("scene_switch_account_acquire_phone_result", false);
                NormalSwitchFragment.show(fragment, showCloseBtn);
            }

            @Override
            public void onFail(String code, String message) {
                EventTracker.trackResult("scene_switch_account_acquire_phone_result", false);
                NormalSwitchFragment.show(fragment, showCloseBtn);
            }
        });
    }

    /**
     * With a null fragment the screen opens in a new FragmentDialogHost; otherwise it is pushed
     * through the caller's navigation.
     */
    private static void navigateToSwitch(BaseFragment fragment, boolean showCloseBtn) {
        if (fragment != null) {
            fragment.navigation(newInstance(showCloseBtn));
        } else {
            new FragmentDialogHost(newInstance(showCloseBtn)).show();
        }
    }

    @Override
    protected String getTitleResName() {
        // isVisitor is read on every call, so the text follows the account state at the moment of
        // the call. The two other text getters below work the same way.
        return AccountManager.isVisitor() ?
                        "lg_login_switch_account_from_visitor_limit"
                        : "lg_login_switch_account";
    }

    @Override
    protected String getPhoneButtonResName() {
        return AccountManager.isVisitor() ?
                        "lg_login_switch_current_phone_from_visitor_limit"
                        : "lg_login_switch_current_phone";
    }

    @Override
    protected String getOtherWayResName() {
        return AccountManager.isVisitor() ?
                        "lg_login_switch_other_account_from_visitor_limit"
                        : "lg_login_switch_other_account";
    }

    @Override
    protected int getFragmentType() {
        // Returns 3, the same value show passes as KEY_API_TYPE to the bridge.
        return 3;
    }

    /**
     * Each call builds a new instance, with the close-button flag stored in its arguments.
     */
    private static OneKeySwitchFragment newInstance(boolean showCloseBtn) {
        OneKeySwitchFragment fragment = new OneKeySwitchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_show_close_btn", showCloseBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCarrierQueryResult(LGCarrierQueryResult result) {
        // The base handling runs before the switch event is recorded.
        super.onCarrierQueryResult(result);
        EventTracker.track("phone_switch_login");
    }

    @Override
    protected void onInit() {

    }

    /**
     * A failed authorization and the other-way button both lead to the normal switch screen,
     * keeping the close-button setting.
     */
    @Override
    protected void onAuthFail(String phone, String token) {
        NormalSwitchFragment.show(this, isShowCloseBtn());
    }

    @Override
    protected void onOtherWayClick() {
        NormalSwitchFragment.show(this, isShowCloseBtn());
    }
}
