/*
 * Base screen for carrier one-key sign-in. loadData fills in the device's masked number. The login
 * button asks the carrier service for a token, which AccountRequests.carrierLogin exchanges for a
 * User. Backend success, backend failure and the close button all end in
 * AccountServiceImpl.onLoginSuccess or onLoginFailure, tagged with the subclass's fragment type.
 * When no service exists or the token request fails, the subclass's onAuthFail is called instead.
 * The static preAuthorize needs no instance and races the carrier number query against a timeout.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginService;
import com.ss.union.game.sdk.account.callback.IAuthorizeCallBack;
import com.ss.union.game.sdk.account.impl.AccountServiceImpl;
import com.ss.union.game.sdk.account.request.AccountRequests;
import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.account.result.LGCarrierQueryResult;
import com.ss.union.game.sdk.base.util.MainThreadPoster;
import com.ss.union.game.sdk.base.util.ResourceUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.internal.privacy.PrivacyPolicy;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The carrier one-key screen: this device's masked number and a button that signs in (or binds)
 * with the carrier's token. Subclasses give the texts and the login type (1 login, 2 bind,
 * 3 switch).
 */
public abstract class BaseOneKeyFragment extends BaseFragment {
    /**
     * Timeout for preAuthorize: an answer that arrives after 5000 ms is dropped because the
     * timeout has already claimed the answered flag.
     */
    private static final long PRE_AUTHORIZE_TIMEOUT_MS = 5000;
    /**
     * Handler on the main looper, so the timeout runnable runs on the main thread. All
     * preAuthorize calls share it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TextView phoneView;

    protected abstract String getTitleResName();

    protected abstract String getPhoneButtonResName();

    protected abstract String getOtherWayResName();

    /**
     * This type is reported with every backend result and the close button. A value of 2 makes
     * carrierLogin send the current token as bind_token.
     */
    protected abstract int getFragmentType();

    protected abstract void onOtherWayClick();

    protected abstract void onInit();

    /**
     * Called when no token could be obtained. With no one-key service both arguments are null;
     * otherwise it receives the service's error code and message.
     */
    protected abstract void onAuthFail(String phone, String token);

    /**
     * Asks the carrier for this device's number; the answer comes on the main thread. Without an
     * answer in PRE_AUTHORIZE_TIMEOUT_MS the callback gets onTimeout and a late answer is ignored.
     */
    public static void preAuthorize(final IAuthorizeCallBack callBack) {
        OnekeyLoginService service = AuthorizeFramework.getOnekeyService();
        // Without a service, the failure goes through MainThreadPoster with code "-2" instead of
        // being called inline, and no timeout is scheduled.
        if (service == null) {
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail("-2", "one-key login is not ready");
                }
            });
            return;
        }
        // Whichever of the timeout, success or error sets this first delivers its result; the
        // other two then find it true and do nothing. Example: a success at 3000 ms wins and
        // removes the timeout, while a success at 6000 ms is dropped because the timeout fired at
        // 5000 ms.
        final AtomicBoolean answered = new AtomicBoolean();
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (answered.compareAndSet(false, true)) {
                    callBack.onTimeout();
                }
            }
        };
        MAIN.postDelayed(timeout, PRE_AUTHORIZE_TIMEOUT_MS);
        service.getPhoneInfo(new OnekeyLoginService.Callback() {
            @Override
            public void onSuccess(String maskedPhone, String carrier, String token) {
                if (answered.compareAndSet(false, true)) {
                    MAIN.removeCallbacks(timeout);
                    callBack.onSuccess(maskedPhone, token);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (answered.compareAndSet(false, true)) {
                    MAIN.removeCallbacks(timeout);
                    callBack.onFail(code, message);
                }
            }
        });
    }

    /**
     * Reads the same key that NormalScreens.show writes. With no arguments, or without the key,
     * the close button is hidden.
     */
    protected boolean isShowCloseBtn() {
        Bundle args = getArguments();
        return args != null && args.getBoolean("key_is_show_close_btn", false);
    }

    /**
     * Relies on phoneView having been set in initView, so it must not run before that.
     */
    protected void onCarrierQueryResult(LGCarrierQueryResult result) {
        phoneView.setText(result.maskedPhone);
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_one_key";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        phoneView = (TextView) findViewById("lg_one_key_phone");
        ((TextView) findViewById("lg_one_key_title")).setText(ResourceUtils.getString(getTitleResName()));
        ((TextView) findViewById("lg_one_key_login")).setText(ResourceUtils.getString(getPhoneButtonResName()));
        ((TextView) findViewById("lg_one_key_other_way")).setText(ResourceUtils.getString(getOtherWayResName()));
        findViewById("lg_btn_close").setVisibility(isShowCloseBtn() ? View.VISIBLE : View.INVISIBLE);
        onInit();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById("lg_btn_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing resets the privacy agreement to false and reports -1004 with this
                // screen's type, so the caller treats it as a cancelled login, bind or switch.
                close();
                PrivacyPolicy.setAgreed(false);
                AccountServiceImpl.getInstance().onLoginFailure(-1004, "您好，您已取消操作", getFragmentType());
            }
        });
        findViewById("lg_one_key_other_way").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOtherWayClick();
            }
        });
        findViewById("lg_one_key_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithCarrierToken();
            }
        });
    }

    @Override
    protected void loadData() {
        // Only fills in the number field; an error or a missing service leaves it unchanged.
        OnekeyLoginService service = AuthorizeFramework.getOnekeyService();
        if (service != null) {
            service.getPhoneInfo(new OnekeyLoginService.Callback() {
                @Override
                public void onSuccess(String maskedPhone, String carrier, String token) {
                    onCarrierQueryResult(new LGCarrierQueryResult(maskedPhone, carrier));
                }

                @Override
                public void onError(String code, String message) {
                }
            });
        }
    }

    /**
     * getToken asks the carrier for a token, and carrierLogin exchanges it with the backend for a
     * User. Only type 2 sends the bind token.
     */
    private void loginWithCarrierToken() {
        OnekeyLoginService service = AuthorizeFramework.getOnekeyService();
        if (service == null) {
            onAuthFail(null, null);
            return;
        }
        service.getToken(new OnekeyLoginService.Callback() {
            @Override
            public void onSuccess(String maskedPhone, String carrier, String token) {
                final int type = getFragmentType();
                AccountRequests.carrierLogin(token, type == 2, new LoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        // Both success and failure close the screen before notifying
                        // AccountServiceImpl, so a backend failure does not leave this screen open
                        // for a retry.
                        close();
                        AccountServiceImpl.getInstance().onLoginSuccess(user, type);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        close();
                        AccountServiceImpl.getInstance().onLoginFailure(code, msg, type);
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                onAuthFail(code, message);
            }
        });
    }
}
