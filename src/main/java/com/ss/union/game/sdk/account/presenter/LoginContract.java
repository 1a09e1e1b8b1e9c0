/*
 * Callbacks a login screen implements so LoginPresenter can report back: the SMS step to open,
 * visitor and Douyin results, errors, and loading state. The Douyin callbacks also receive the
 * DouyinAuth listener that produced them.
 */
package com.ss.union.game.sdk.account.presenter;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.internal.service.auth.douyin.DouyinAuth;

public interface LoginContract {

    interface LoginView {
        void onNoticeError(int code, String message);

        void onUserLogin(User user);

        void onGuestLoginFailed(int code, String message);

        void onLoginFinish();

        void onGuestLoginSuccess(User user);

        void openSmsCode(String mobile, String areaCode, int status);

        void showError(int code, String message);

        void onDouyinLoginSuccess(User user, DouyinAuth.DouyinAuthListener callback);

        void onDouyinLoginFailed(int code, String message, DouyinAuth.DouyinAuthListener callback);

        void showLoading();

        void hideLoading();
    }
}
