/*
 * Warning screen shown in its own FragmentDialogHost before an account switch. Its continue button
 * opens OneKeySwitchFragment from this screen. Its cancel button closes the warning and reports a
 * cancellation to the FailCallback given to show. The callback is held in a plain field rather
 * than in the fragment's arguments, and it may be null.
 */
package com.ss.union.game.sdk.account.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.account.fragment.oneKey.OneKeySwitchFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentDialogHost;

/**
 * Warns a visitor that switching leaves the visitor account behind; going on opens the switch box.
 */
public class SwitchUserWarningFragment extends BaseFragment {
    private FailCallback failCallback;

    public interface FailCallback {
        void onFail(int code, String message, int loginMethod);
    }

    public static void show(FailCallback callback) {
        SwitchUserWarningFragment fragment = new SwitchUserWarningFragment();
        fragment.failCallback = callback;
        new FragmentDialogHost(fragment).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_switch_warning";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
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
        findViewById("lg_switch_warning_continue").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeySwitchFragment.show(SwitchUserWarningFragment.this, true);
            }
        });
        findViewById("lg_switch_warning_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes before the failure is reported. The failure is -1004 with
                // login method 3, the same type NormalSwitchFragment uses, so the caller sees a
                // cancelled switch. With no callback, cancelling only closes the screen.
                close();
                if (failCallback != null) {
                    failCallback.onFail(-1004, "您好，您已取消操作", 3);
                }
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
