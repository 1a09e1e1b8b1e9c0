/*
 * Second step of phone sign-in. newInstance stores the number, area code, send status and login
 * type as arguments, and initArgument reads them back under the same keys. loadData starts a
 * 60-second lock on the resend button. The login button posts the entered code through
 * AccountRequests.smsLogin and, on success, closes the screen and hands the User to
 * AccountServiceImpl with the login type.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.union.game.sdk.account.impl.AccountServiceImpl;
import com.ss.union.game.sdk.account.request.AccountRequests;
import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * Enter the SMS code the backend sent and sign in (or, for login type 2, bind); the code can be
 * sent again after a minute.
 */
public class SmsCodeFragment extends BaseFragment {
    private String mobile;
    private String areaCode;
    /**
     * Send status from the previous step, used only for the button text: 1 shows login, and any
     * other value shows register-and-login. Login type 2 overrides both with the bind label.
     */
    private int status;
    private int loginType;
    private EditText codeInput;
    private TextView resendView;
    /**
     * The current resend countdown, replaced on each restart.
     */
    private CountDownTimer timer;

    public static SmsCodeFragment newInstance(String mobile, String areaCode, int status, int loginType) {
        SmsCodeFragment fragment = new SmsCodeFragment();
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        args.putString("area_code", areaCode);
        args.putInt("status", status);
        args.putInt("login_type", loginType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_sms_code";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        mobile = bundle.getString("mobile");
        areaCode = bundle.getString("area_code");
        status = bundle.getInt("status");
        loginType = bundle.getInt("login_type");
        return true;
    }

    @Override
    protected void initView() {
        codeInput = (EditText) findViewById("lg_sms_code_input");
        resendView = (TextView) findViewById("lg_sms_resend");
        ((TextView) findViewById("lg_sms_title")).setText("验证码已发送至 " + areaCode + " " + mobile);
        ((TextView) findViewById("lg_sms_login")).setText(loginType == 2 ? "绑定" : status == 1 ? "登录" : "注册并登录");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById("lg_btn_back").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resend ignores the returned status and only restarts the countdown. A failure
                // shows the message and leaves the resend button enabled.
                AccountRequests.sendSmsCode(mobile, areaCode, new AccountRequests.SmsCodeCallback() {
                    @Override
                    public void onSuccess(int status) {
                        startCountDown();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        toast(msg);
                    }
                });
            }
        });
        findViewById("lg_sms_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, and an empty code is rejected locally without sending a
                // request.
                String code = codeInput.getText().toString().trim();
                if (code.isEmpty()) {
                    toast("请输入验证码");
                    return;
                }
                // bind is true only for login type 2, so types 1 and 3 both sign in rather than
                // bind.
                AccountRequests.smsLogin(mobile, areaCode, code, loginType == 2, new LoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        close();
                        AccountServiceImpl.getInstance().onLoginSuccess(user, loginType);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failure only shows a toast. The screen stays open so the code can be
                        // corrected, and AccountServiceImpl is not told.
                        toast(msg);
                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {
        startCountDown();
    }

    private void startCountDown() {
        resendView.setEnabled(false);
        // Counts down 60 seconds in one-second ticks. The label shows whole seconds left by
        // integer division; for example, 42500 ms shows 42. The button stays disabled until
        // onFinish.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendView.setText((millisUntilFinished / 1000) + "秒后重新发送");
            }

            @Override
            public void onFinish() {
                resendView.setEnabled(true);
                resendView.setText("重新发送");
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // A CountDownTimer keeps running after the view is gone, so it is cancelled here to stop
        // ticks from writing to a destroyed view.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }
}
