/*
 * Base fragment for the phone-number login screen, specialised by subclasses through getLoginType,
 * getTitleText and getOtherWayText. initView finds the views and sets their visibility from the
 * login type and SDK config, and initListener wires the clicks. Phone, guest and douyin actions
 * are passed to a LoginPresenter built with the same login type. The presenter answers through the
 * LoginView callbacks, which either close the screen and hand the user to AccountServiceImpl or
 * show a toast. The shared state is currentArea, which drives phone validation and sending, and
 * the privacy checkbox, which mirrors the global PrivacyPolicy agreed flag.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ss.union.game.sdk.account.EventTracker;
import com.ss.union.game.sdk.account.impl.AccountServiceImpl;
import com.ss.union.game.sdk.account.model.PhoneArea;
import com.ss.union.game.sdk.account.presenter.LoginContract;
import com.ss.union.game.sdk.account.presenter.LoginPresenter;
import com.ss.union.game.sdk.account.fragment.normal.SmsCodeFragment;
import com.ss.union.game.sdk.framework.mvp.BasePresenter;
import com.ss.union.game.sdk.framework.utils.DensityUtils;
import com.ss.union.game.sdk.base.util.ResourceUtils;
import com.ss.union.game.sdk.framework.utils.SoftKeyboardWatcher;
import com.ss.union.game.sdk.framework.utils.SpanBuilder;
import com.ss.union.game.sdk.framework.utils.ThrottledClickListener;
import com.ss.union.game.sdk.framework.utils.ToastUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.ui.LGFormattedEditText;
import com.ss.union.game.sdk.core.age_tips.AgeTipsImageView;
import com.ss.union.game.sdk.core.age_tips.LGAgeTipsDetailFragment;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.internal.service.auth.douyin.DouyinAuth;
import com.ss.union.game.sdk.gamecore.service.config.SdkConfig;
import com.ss.union.game.sdk.gamecore.service.event.EventReporter;
import com.ss.union.game.sdk.gamecore.service.device.DeviceChecker;
import com.ss.union.game.sdk.internal.privacy.PrivacyPolicy;

public abstract class BaseNormalLoginFragment extends BaseFragment implements LoginContract.LoginView {
    /**
     * Bundle key read in initArgument; when the key is absent, showCloseBtn keeps its false
     * default and the close button stays hidden.
     */
    protected static String SHOW_CLOSE_BTN_KEY = "key_is_show_close_btn"; // 是否显示关闭按钮默认不显示

    private View backButton;//返回按钮
    private View closeButton;//关闭登录按钮
    private View loginRoot;
    private View loginContent;

    private TextView titleView;

    private TextView otherWayView;//其他方式登录提示
    /**
     * Used by the text watcher's validity check and by sendPhoneCode; it changes only in
     * switchArea.
     */
    private PhoneArea currentArea = PhoneArea.CN;
    private TextView privacyView;//隐私政策
    private CheckBox privacyCheckBox;

    private View thirdContainer;//三方登录容器
    private View thirdTitleContainer;//三方登录title
    private View visitorView;
    private View douyinView;

    /**
     * 输入手机号区域
     */
    private TextView areaCodeView;
    private View areaSelectButton;
    private LGFormattedEditText phoneInput;
    private View clearPhoneButton;
    private TextView nextButton;//登录到下一步

    private View areaSelectRoot;
    private View areaCnView;
    private View areaTwnView;
    private View areaHkView;
    private View areaMacaoView;

    /**
     * Kept so onDestroyView can release the keyboard watcher registered in initListener.
     */
    private SoftKeyboardWatcher.KeyboardHandle keyboardHandle;

    private AgeTipsImageView ageTipsView;

    // 是否显示关闭按钮
    private boolean showCloseBtn = false;

    @Override
    protected boolean initArgument(Bundle bundle) {
        // A null bundle leaves showCloseBtn at false; the method returns true whether or not a
        // bundle was given.
        if (bundle != null) {
            showCloseBtn = bundle.getBoolean(SHOW_CLOSE_BTN_KEY, showCloseBtn);
        }
        return true;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Goes through the overridable createPresenter, which calls getLoginType at this point, so
        // a subclass's getLoginType must not depend on state set up later.
        return createPresenter();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getLayoutId() {
        // Layout names are resource names resolved as strings, so both layouts must contain the
        // view ids that initView looks up.
        if (SdkConfig.FlavorConfig.isLogoMode()) {
            return "lg_fragment_normal_login_logo";
        } else {
            return "lg_fragment_normal_login";
        }
    }

    @Override
    protected void initView() {
        loginRoot = findViewById("lg_login_root");
        loginContent = findViewById("lg_login_content");
        backButton = findViewById("lg_btn_back");
        closeButton = findViewById("lg_btn_close");
        titleView = (TextView) findViewById("lg_tt_ss_base_container_title");
        areaCodeView = (TextView) findViewById("lg_tv_phone_area");
        areaSelectButton = findViewById("lg_btn_input_phone_select");
        phoneInput = (LGFormattedEditText) findViewById("lg_et_input_phone");
        clearPhoneButton = findViewById("lg_slice_iv");
        nextButton = (TextView) findViewById("lg_btn_next");

        thirdTitleContainer = findViewById("lg_tt_ss_login_third_title_container");
        otherWayView = (TextView) findViewById("lg_tv_login_other_way");
        thirdContainer = findViewById("lg_tt_ss_login_third_container");
        visitorView = findViewById("lg_login_visitor_view");
        douyinView = findViewById("lg_login_dy_view");
        privacyView = (TextView) findViewById("lg_tt_ss_login_phone_privacy_container");
        areaSelectRoot = findViewById("lg_ll_area_select_root");
        areaCnView = findViewById("lg_ll_area_select_cn");
        areaTwnView = findViewById("lg_ll_area_select_twn");
        areaHkView = findViewById("lg_ll_area_select_hk");
        areaMacaoView = findViewById("lg_ll_area_select_macao");

        privacyCheckBox = (CheckBox) findViewById("lg_privacy_checkbox");
        DensityUtils.expandTouchArea(privacyCheckBox, 36);
        // The checkbox writes the global agreed flag directly; onVisible reads it back, so the
        // choice carries over between screens that share PrivacyPolicy.
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrivacyPolicy.setAgreed(isChecked);
            }
        });
        ageTipsView = (AgeTipsImageView) findViewById("lg_tt_ss_base_container_age_tips");
        // ageTipsView may be missing from the layout, hence the null check; it is set up only in
        // logo mode, though the click listener is attached whenever the view exists.
        if (ageTipsView != null && SdkConfig.FlavorConfig.isLogoMode()) {
            ageTipsView.setup(getActivity(), 2);
        }

        // Span ranges index into "同意 用户协议 和 隐私政策": 3 to 7 covers 用户协议 (characters 3–6) and 10 to
        // 14 covers 隐私政策 (characters 10–13), so changing the text means changing these offsets.
        // The empty updateDrawState bodies skip ClickableSpan's default link colour and underline,
        // so the highlight styling stays visible.
        privacyView.setText(SpanBuilder.create("同意 用户协议 和 隐私政策").highlight(3, 7).clickable(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyPolicy.showUserAgreement(BaseNormalLoginFragment.this);
                EventTracker.trackClick("user_agreement");
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, 3, 7).highlight(10, 14).clickable(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyPolicy.showPrivacyPolicy(BaseNormalLoginFragment.this);
                EventTracker.trackClick("phone_privacy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 10, 14).build());
        // A transparent highlight colour stops the tapped link from being tinted, and
        // LinkMovementMethod is needed for the ClickableSpans to receive taps at all.
        privacyView.setHighlightColor(Color.TRANSPARENT);
        privacyView.setMovementMethod(new LinkMovementMethod());

        // setupPhoneInput ends with switchArea(CN), which sets the length filter and the area code
        // label before the screen is shown.
        setupPhoneInput();
        titleView.setText(getTitleText());
        //不同场景样式的改变
        otherWayView.setText(getOtherWayText());
        // When hidden, the close button is INVISIBLE (it keeps its layout space) and also
        // disabled, so it cannot be clicked.
        if (showCloseBtn) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.INVISIBLE);
            closeButton.setEnabled(false);
        }
        // The guest entry appears only for login type 1 with guest login enabled in the config;
        // every other type hides it.
        if (1 == getLoginType()) {
            if (SdkConfig.LoginConfig.isGuestEnabled()) {
                visitorView.setVisibility(View.VISIBLE);
            } else {
                visitorView.setVisibility(View.GONE);
            }
        } else {
            visitorView.setVisibility(View.GONE);
        }

        // In type 1 the third-party container still holds the guest view, so only the douyin entry
        // is removed. In the other types the guest view is already gone, so the whole section and
        // its title are hidden.
        if (DeviceChecker.shouldHideDouyin()) {
            douyinView.setVisibility(View.GONE);
            if (1 != getLoginType()) {
                thirdTitleContainer.setVisibility(View.GONE);
                thirdContainer.setVisibility(View.GONE);
            }
        }

        if (canShowBack()) {
            backButton.setVisibility(View.VISIBLE);
        }
        // 页面展示
        if (this.isNormalMode()) {
            EventTracker.trackWindowShow("window_show_normal");
        } else if (this.isSwitchMode()) {
            EventTracker.trackWindowShow("window_show_switch");
        } else if (this.isBindMode()) {
            EventTracker.trackWindowShow("window_show_bind");
        }
    }

    protected abstract int getLoginType();

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {
        // Tapping anywhere on the root closes the area drop-down without changing the selected
        // area.
        loginRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaSelectRoot.setVisibility(View.GONE);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
                EventTracker.trackClick("phone_back_button");
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing resets the agreement flag and reports code -1004 as a login failure for
                // this login type, so callers of the account service still get a result.
                close();
                // 取消选框为未选中
                PrivacyPolicy.setAgreed(false);
                notifyLoginError(-1004, "您好，您已取消操作");
                EventTracker.trackClose(getLoginType());
            }
        });

        areaSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaSelectRoot.setVisibility(View.VISIBLE);
            }
        });
        clearPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setText("");
                clearPhoneButton.setVisibility(View.INVISIBLE);
            }
        });
        // nextButton's enabled state comes from afterTextChanged. The agreement is checked here
        // before the code is sent and the events are tracked.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgreementChecked()) {
                    return;
                }
                sendPhoneCode();
                EventTracker.trackLoginWay(getLoginType(), "phone");
                EventTracker.trackClick("phone_next_step");
            }
        });
        visitorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgreementChecked()) {
                    return;
                }
                loginAsGuest();
                EventTracker.trackLoginStart("guest", "guest");
                EventTracker.trackLoginWay(getLoginType(), "guest");
            }
        });
        douyinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgreementChecked()) {
                    return;
                }
                loginWithDouyin();
                EventTracker.trackLoginStart("douyin", "douyin");
                EventTracker.trackLoginWay(getLoginType(), "douyin");
            }
        });

        areaCnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchArea(PhoneArea.CN);
            }
        });
        areaTwnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchArea(PhoneArea.TWN);
            }
        });
        areaHkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchArea(PhoneArea.HK);
            }
        });
        areaMacaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchArea(PhoneArea.Macao);
            }
        });

        if (ageTipsView != null) {
            ageTipsView.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LGAgeTipsDetailFragment.show(BaseNormalLoginFragment.this);
                }
            }));
        }
        // 键盘弹出时上移登录界面, 收起时复位
        keyboardHandle = SoftKeyboardWatcher.watch(getContext(), getWindow(), new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                int distance = DensityUtils.dp2px(85f);
                if (loginRoot.getScrollY() < distance / 2) {
                    loginRoot.scrollBy(0, distance);
                }
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                loginRoot.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // keyboardHandle is null if initListener never ran, so release is guarded.
        if (keyboardHandle != null) {
            keyboardHandle.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any loading indicator left from an earlier action is hidden whenever the fragment
        // resumes.
        hideLoading();
    }

    @Override
    public void onNoticeError(int code, String message) {
        //无回调,无提示信息
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Re-syncs the checkbox from the global flag; setChecked fires the change listener, which
        // writes the same value back.
        privacyCheckBox.setChecked(PrivacyPolicy.isAgreed());
    }

    @Override
    public void onUserLogin(User user) {
    }

    private void cacheUser(User user) {
        // Hands the logged-in user and this screen's login type to the account service.
        AccountServiceImpl.getInstance().onLoginSuccess(user, getLoginType());
    }

    private boolean isAgreementChecked() {
        // When unchecked, a toast shows and false is returned; every login entry point returns
        // early on false.
        if (!privacyCheckBox.isChecked()) {
            ToastUtils.getInstance().show("阅读并同意底部相关协议才可登录");
            return false;
        }
        return true;
    }

    private void setupPhoneInput() {
        phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The IME done action behaves like the next button, except that it tracks no
                // events. Returning false in every case leaves the action unconsumed, so the
                // editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isAgreementChecked()) {
                        return false;
                    }
                    sendPhoneCode();
                }
                return false;
            }
        });
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    // 有内容显示 清空按钮
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    // 没有内容隐藏 清空按钮
                    clearPhoneButton.setVisibility(View.INVISIBLE);
                }
                // Validity is checked against currentArea at the time of the edit. switchArea's
                // setText("") re-runs this watcher, which hides the clear button and rechecks the
                // empty text against the new area.
                nextButton.setEnabled(PhoneArea.isValidPhone(editable.toString(), currentArea.code));
            }
        });

        // The hint is styled with the default typeface at 16dp, since AbsoluteSizeSpan with dip
        // true is sized independently of the input's own text size. It is wrapped as an immutable
        // SpannedString.
        String rawHint = ResourceUtils.getString("lg_error_mobile_empty");
        SpannableString hint = new SpannableString(rawHint);
        AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan(16, true);
        hint.setSpan(new TypefaceSpan("default"), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setSpan(smallSpan, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneInput.setHint(new SpannedString(hint));
        switchArea(PhoneArea.CN);
    }

    protected void sendPhoneCode() {
        // Spaces in the displayed text are removed before sending, so "138 0000 0000" is sent as
        // "13800000000". The cast assumes createPresenter returned a LoginPresenter.
        String phone = phoneInput.getText().toString().replace(" ", "");
        ((LoginPresenter) mPresenter).sendSmsCode(phone, currentArea.code);
    }

    protected abstract String getTitleText();

    protected abstract String getOtherWayText();

    @Override
    public void onGuestLoginFailed(int code, String message) {
        // Guest failure only toasts the presenter's message and reports the failure code; the
        // screen stays open for another attempt.
        toast(message);
        EventTracker.trackLoginResult("guest", false, code);
    }

    private void loginAsGuest() {
        ((LoginPresenter) mPresenter).guestLogin();
    }

    @Override
    public void onLoginFinish() {
        // The screen closes before real-name verification starts in the account service.
        close();
        AccountServiceImpl.getInstance().verifyRealNameThenLogin();
    }

    /**
     * 是否是正常登录模式
     *
     * @return true 登录弹窗
     */
    protected boolean isNormalMode() {
        // Type 1 is the normal login popup; the bind (2) and switch (3) modes below use the same
        // getLoginType value.
        return getLoginType() == 1;
    }

    /**
     * 是否是切换账号模式
     *
     * @return true 切换账号弹窗
     */
    protected boolean isSwitchMode() {
        return getLoginType() == 3;
    }

    /**
     * 是否是账户绑定模式
     *
     * @return true 账户绑定弹窗
     */
    protected boolean isBindMode() {
        return getLoginType() == 2;
    }

    private void notifyLoginError(int code, String message) {
        // Forwards a failure to the account service tagged with this screen's login type.
        AccountServiceImpl.getInstance().onLoginFailure(code, message, getLoginType());
    }

    protected LoginPresenter createPresenter() {
        // Overridable factory; the presenter carries the login type so its requests match this
        // screen's mode.
        return new LoginPresenter(getLoginType());
    }

    @Override
    public void onGuestLoginSuccess(User user) {
        // On guest success the screen closes, the user is cached, and the result is reported with
        // code 0.
        close();
        cacheUser(user);
        EventTracker.trackLoginResult("guest", true, 0);
    }

    private void switchArea(PhoneArea phoneArea) {
        // currentArea is updated before the text is cleared so the watcher validates against the
        // new area. The length limit is phoneLength plus 2; with phoneLength 11 it allows 13
        // characters, leaving room for spaces like those sendPhoneCode strips. Clearing the text
        // also removes any number typed for the old area.
        areaSelectRoot.setVisibility(View.GONE);
        currentArea = phoneArea;
        phoneInput.setText("");
        int limit = 2 + phoneArea.phoneLength;
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        areaCodeView.setText(phoneArea.code);
        EventReporter.INSTANCE.report("phone_area", phoneArea.areaName);
    }

    @Override
    public void openSmsCode(String mobile, String areaCode, int status) {
        // The SMS screen receives the login type so the rest of the flow stays in the same mode.
        navigation(SmsCodeFragment.newInstance(mobile, areaCode, status, getLoginType()));
    }

    @Override
    public void showError(int code, String message) {
        // Presenter errors are shown as a toast only; no login failure is reported to the account
        // service.
        toast(message);
    }

    private void loginWithDouyin() {
        // Only bind mode (2) reports an extra click_bind event; the presenter's douyin login runs
        // for every type.
        if (1 == getLoginType()) {
            //普通登录
        } else if (3 == getLoginType()) {
            //切换账号
        } else if (2 == getLoginType()) {
            EventReporter.INSTANCE.report("click_bind", "DOUYIN_AUTH");
        }
        ((LoginPresenter) mPresenter).douyinLogin();
    }

    @Override
    public void onDouyinLoginSuccess(User user, DouyinAuth.DouyinAuthListener callback) {
        // Mirrors guest success: the screen closes, the user is cached, and a douyin result is
        // reported with code 0; callback is not used here.
        close();
        cacheUser(user);
        EventTracker.trackLoginResult("douyin", true, 0);
    }

    @Override
    public void onDouyinLoginFailed(int code, String message, DouyinAuth.DouyinAuthListener callback) {
        // Douyin failure toasts and reports the code; the screen stays open so the user can pick
        // another way.
        toast(message);
        EventTracker.trackLoginResult("douyin", false, code);
    }
}
