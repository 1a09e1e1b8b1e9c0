/*
 * Presenter behind the phone login screen. It validates a number before asking AccountRequests to
 * send a code, signs in a visitor, and starts Douyin authorization, reporting each result to the
 * attached LoginContract.LoginView. Asynchronous results check mView for null, so a view detached
 * in the meantime receives nothing. The early checks in sendSmsCode and douyinLogin assume a view
 * is attached.
 */
package com.ss.union.game.sdk.account.presenter;

import android.content.Context;

import com.ss.union.game.sdk.account.model.PhoneArea;
import com.ss.union.game.sdk.account.request.AccountRequests;
import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.base.util.ActivityUtils;
import com.ss.union.game.sdk.base.util.AppContextHolder;
import com.ss.union.game.sdk.base.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.framework.mvp.BasePresenter;
import com.ss.union.game.sdk.internal.service.auth.douyin.DouyinAuth;

/**
 * The phone screen's actions against the backend; login type 2 binds to the current visitor.
 */
public class LoginPresenter extends BasePresenter<LoginContract.LoginView> {
    /**
     * Only douyinLogin reads this value: type 2 asks DouyinAuth to bind instead of sign in.
     */
    private final int loginType;

    public LoginPresenter(int loginType) {
        this.loginType = loginType;
    }

    public void sendSmsCode(final String phone, final String areaCode) {
        // Empty input is reported before the format check so the two cases get different messages,
        // and phone must be non-null. Example: with "+86", "138 0000 0000" loses its spaces, has
        // 11 digits starting with 1, and passes.
        if (phone.isEmpty()) {
            mView.showError(-1, ResourceUtils.getString("lg_error_mobile_empty"));
            return;
        }
        if (!PhoneArea.isValidPhone(phone, areaCode)) {
            mView.showError(-1, ResourceUtils.getString("lg_error_mobile_invalid"));
            return;
        }
        AccountRequests.sendSmsCode(phone, areaCode, new AccountRequests.SmsCodeCallback() {
            @Override
            public void onSuccess(int status) {
                if (mView != null) {
                    // The raw input, spaces included, is passed on together with the status.
                    mView.openSmsCode(phone, areaCode, status);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView != null) {
                    mView.showError(code, msg);
                }
            }
        });
    }

    /**
     * A visitor that must first pass real-name verification (50000) ends the screen's part: the
     * account service verifies and then signs the visitor in.
     */
    public void guestLogin() {
        AccountRequests.visitorLogin(new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                if (mView != null) {
                    mView.onGuestLoginSuccess(user);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView == null) {
                    return;
                }
                if (code == 50000) {
                    mView.onLoginFinish();
                } else {
                    mView.onGuestLoginFailed(code, msg);
                }
            }
        });
    }

    public void douyinLogin() {
        mView.showLoading();
        // Uses the top activity when there is one, otherwise the application context.
        Context context = ActivityUtils.getTopActivity();
        DouyinAuth.login(context == null ? AppContextHolder.getContext() : context, loginType == 2, new DouyinAuth.DouyinAuthListener() {
            @Override
            public void onSuccess(User user) {
                if (mView != null) {
                    mView.hideLoading();
                    // Here, this is the anonymous DouyinAuthListener, not the presenter.
                    mView.onDouyinLoginSuccess(user, this);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onDouyinLoginFailed(code, message, this);
                }
            }
        });
    }
}
