/*
 * Opens the screen for binding a guest account to a phone number. show first notifies any
 * registered login-box callback and clears privacy agreement. It then picks one of three
 * destinations. When SdkConfig is enabled it hands off to a VBridgeFragment with API type 2.
 * Otherwise it asks BaseOneKeyFragment.preAuthorize for the device number, then opens a
 * OneKeyBindFragment on success, or NormalBindFragment on timeout or failure. Each destination is
 * pushed through the given fragment's navigation, or shown in a new FragmentDialogHost when no
 * fragment is passed.
 */
package com.ss.union.game.sdk.account.fragment.oneKey;

import android.os.Bundle;

import com.ss.union.game.sdk.account.EventTracker;
import com.ss.union.game.sdk.account.impl.AccountServiceImpl;
import com.ss.union.game.sdk.account.callback.IAuthorizeCallBack;
import com.ss.union.game.sdk.account.callback.ILoginBoxPopCallBack;
import com.ss.union.game.sdk.account.fragment.base.BaseOneKeyFragment;
import com.ss.union.game.sdk.account.fragment.gamecenter.VBridgeFragment;
import com.ss.union.game.sdk.account.fragment.normal.NormalBindFragment;
import com.ss.union.game.sdk.account.result.LGCarrierQueryResult;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentDialogHost;
import com.ss.union.game.sdk.internal.privacy.PrivacyPolicy;
import com.ss.union.game.sdk.vcenter.SdkConfig;

public class OneKeyBindFragment extends BaseOneKeyFragment {

    public static void show(final BaseFragment fragment, final boolean showCloseBtn) {
        ILoginBoxPopCallBack callBack = AccountServiceImpl.loginBoxPopCallBack;
        if (callBack != null) {
            callBack.onPreparePop();
        }
        // Agreement is reset before any screen opens, so whichever screen follows starts with the
        // policy not yet agreed.
        PrivacyPolicy.setAgreed(false);
        // The early return below skips preAuthorize entirely, so no acquire-phone result is
        // tracked on this path.
        if (SdkConfig.getInstance().isEnabled()) {
            VBridgeFragment f = new VBridgeFragment();
            Bundle args = new Bundle();
            args.putBoolean("KEY_SHOW_CLOSE_BTN", showCloseBtn);
            // Type 2 matches getFragmentType below, which identifies the bind flow to the bridge.
            args.putInt("KEY_API_TYPE", 2);
            f.setArguments(args);
            if (fragment != null) {
                fragment.navigation(f);
            } else {
                new FragmentDialogHost(f).show();
            }
            return;
        }

        // Success, timeout and failure each record the acquire-phone result exactly once, true
        // only on success, before navigating.
        BaseOneKeyFragment.preAuthorize(new IAuthorizeCallBack() {
            @Override
            public void onSuccess(String phone, String token) {
                EventTracker.trackResult("guest_binding_acquire_phone_result", true);
                navigateToBind(fragment, showCloseBtn);
            }

            @Override
            public void onTimeout() {
                EventTracker.trackResult("guest_binding_acquire_phone_result", false);
                NormalBindFragment.show(fragment, showCloseBtn);
            }

            @Override
            public void onFail(String code, String message) {
                EventTracker.trackResult("guest_binding_acquire_phone_result", false);
                NormalBindFragment.show(fragment, showCloseBtn);
            }
        });
    }

    /**
     * When show receives a null fragment, the new screen opens in its own dialog host instead of
     * the caller's navigation stack.
     */
    private static void navigateToBind(BaseFragment fragment, boolean showCloseBtn) {
        if (fragment != null) {
            fragment.navigation(newInstance(showCloseBtn));
        } else {
            new FragmentDialogHost(newInstance(showCloseBtn)).show();
        }
    }

    /**
     * Builds a fresh instance on every call, with the close-button flag carried in its arguments
     * bundle.
     */
    private static OneKeyBindFragment newInstance(boolean showCloseBtn) {
        OneKeyBindFragment fragment = new OneKeyBindFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_show_close_btn", showCloseBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitleResName() {
        return "lg_login_bind_account";
    }

    @Override
    protected String getPhoneButtonResName() {
        return "lg_login_bind_current_phone";
    }

    @Override
    protected String getOtherWayResName() {
        return "lg_login_bind_other_account";
    }

    @Override
    protected int getFragmentType() {
        return 2;
    }

    @Override
    protected void onCarrierQueryResult(LGCarrierQueryResult result) {
        super.onCarrierQueryResult(result);
        EventTracker.track("phone_bind_login");
    }

    @Override
    protected void onOtherWayClick() {
        NormalBindFragment.show(this, isShowCloseBtn());
    }

    @Override
    protected void onInit() {

    }

    /**
     * A failed authorization and the other-way button both fall back to the manual bind screen,
     * keeping the current close-button setting.
     */
    @Override
    protected void onAuthFail(String phone, String token) {
        NormalBindFragment.show(this, isShowCloseBtn());
    }
}
