/*
 * Implements the game SDK's account service as a lazily created singleton whose entry points cover
 * login, account switching, visitor binding, unbinding, nickname update, account query and account
 * closing. Each entry point first checks SDK initialization, network, login state or a one-second
 * call throttle, then hands off to AccountRequests or to a dialog fragment. Every login outcome
 * funnels into onLoginSuccess or onLoginFailure with a method number (1 login, 2 visitor bind, 3
 * switch), which picks the check-report message and is passed to the global callback. The
 * underlying account, open-platform and one-key login SDKs are initialized only from
 * initTikTokSdk, once the device id is ready.
 */
package com.ss.union.game.sdk.account.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.account.IMonitor;
import com.bytedance.sdk.account.INetWork;
import com.bytedance.sdk.account.impl.BDAccountDelegate;
import com.bytedance.sdk.account.platform.api.IAccountSettingsService;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.bytedance.sdk.account.platform.onekey.IOnekeyMonitor;
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginConfig;
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginServiceIniter;
import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.TikTokOpenConfig;
import com.ss.android.TTAccountConfig;
import com.ss.android.account.TTAccountInit;
import com.ss.union.game.sdk.account.EventTracker;
import com.ss.union.game.sdk.account.LGSDKAccountService;
import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.ILoginBoxPopCallBack;
import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.account.fragment.SwitchUserWarningFragment;
import com.ss.union.game.sdk.account.fragment.oneKey.OneKeyBindFragment;
import com.ss.union.game.sdk.account.fragment.oneKey.OneKeyLoginFragment;
import com.ss.union.game.sdk.account.fragment.oneKey.OneKeySwitchFragment;
import com.ss.union.game.sdk.account.request.AccountRequests;
import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.account.result.LoginResultCode;
import com.ss.union.game.sdk.account.toast.ErrorToast;
import com.ss.union.game.sdk.account.toast.SplashToast;
import com.ss.union.game.sdk.base.http.HttpClient;
import com.ss.union.game.sdk.http.request.PostRequest;
import com.ss.union.game.sdk.base.util.ActivityUtils;
import com.ss.union.game.sdk.base.util.AppContextHolder;
import com.ss.union.game.sdk.base.util.NetworkUtils;
import com.ss.union.game.sdk.base.util.log.Logger;
import com.ss.union.game.sdk.common.callback.IFailCallback;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.applog.DidReadyListener;
import com.ss.union.game.sdk.core.base.account.model.LocalAccount;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.gamecore.service.account.AccountManager;
import com.ss.union.game.sdk.gamecore.service.check.report.CheckReporter;
import com.ss.union.game.sdk.gamecore.service.check.report.model.CheckItem.Category;
import com.ss.union.game.sdk.gamecore.service.check.report.model.CheckItem.Status;
import com.ss.union.game.sdk.gamecore.service.config.AppConfig;
import com.ss.union.game.sdk.gamecore.service.config.SdkConfig;
import com.ss.union.game.sdk.gamecore.service.device.DeviceChecker;
import com.ss.union.game.sdk.gamecore.service.event.EventReporter;
import com.ss.union.game.sdk.gamecore.service.net.HostConfig;
import com.ss.union.game.sdk.internal.service.auth.douyin.DouyinAuth;
import com.ss.union.game.sdk.nickname.NickNameManager;
import com.ss.union.game.sdk.nickname.callback.NickNameFlowCallback;
import com.ss.union.game.sdk.realname.RealNameManager;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.game.sdk.vcenter.VCenterManager;
import com.ss.union.game.sdk.vcenter.bridge.AccountBridgeApi;

import java.util.Map;

import org.json.JSONObject;

public class AccountServiceImpl implements LGSDKAccountService {

    /**
     * Created by getInstance. It holds lastCallTime, so the throttle is shared by every caller of
     * the singleton.
     */
    private static AccountServiceImpl instance = null;
    /**
     * Static, so the latest callback set through setGlobalLoginCallback receives the results of
     * all login, bind and switch flows. When it is null, results are only logged.
     */
    private static LGGlobalLoginCallback globalLoginCallback;
    /**
     * Public and static, so it can be read without going through the singleton. It is only
     * assigned here.
     */
    public static ILoginBoxPopCallBack loginBoxPopCallBack;
    /**
     * Timestamp of the last call that passed isRequestTooFrequent. A call that is throttled does
     * not move it.
     */
    private long lastCallTime = 0;
    private static final int MIN_CALL_INTERVAL_MS = 1000;

    private AccountServiceImpl() {

    }

    // 初始化账号相关sdk
    private void initAccountSdk() {

        // 初始化头条登录sdk
        TTAccountInit.init(new TTAccountConfig() {

            @Override
            public Context getApplicationContext() {
                return AppContextHolder.getContext();
            }

            @Override
            public String host() {
                return HostConfig.getHost();
            }

            @Override
            public boolean isSecureCaptchaEnabled() {
                return true;
            }

            @Override
            public boolean isSupportMultiLogin() {
                return false;
            }

            @Override
            public IMonitor getMonitor() {
                return null;
            }

            @Override
            public INetWork getNetwork() {
                // Adapter the account SDK uses for network calls. GET and POST both return the raw
                // response body from HttpClient, and any exception from HttpClient propagates to
                // the SDK.
                return new INetWork() {
                    @Override
                    public String executeGet(int timeout, String url) throws Exception {
                        return HttpClient.get(url).parseResponse().getData().body;
                    }

                    @Override
                    public String executePost(int timeout, String url, Map<String, String> params) throws Exception {
                        PostRequest request = HttpClient.post(url);
                        // Each entry in the parameter map becomes one form field of the POST
                        // request.
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            request.addField(entry.getKey(), entry.getValue());
                        }
                        return request.parseResponse().getData().body;
                    }

                    @Override
                    public int checkResponseException(Context context, Throwable e) {
                        // Always reports 0 for any exception it is given.
                        return 0;
                    }
                };
            }

        });
    }

    // 初始化一键登录
    private void initOneKeyLogin() {
        try {
            OnekeyLoginConfig config = new OnekeyLoginConfig(new IOnekeyMonitor() {
                @Override
                public void onEvent(String eventName, JSONObject event) {
                    AppLogManager.getInstance().onEventV3(eventName, event);
                }
            })
                    .setCMSetting(SdkConfig.LoginConfig.getCmAppId(), SdkConfig.LoginConfig.getCmAppKey())
                    .setCUSetting(SdkConfig.LoginConfig.getCuAppId(), SdkConfig.LoginConfig.getCuAppKey())
                    .setCTSetting(SdkConfig.LoginConfig.getCtAppId(), SdkConfig.LoginConfig.getCtAppKey())
            ;
            // 初始化一键登录相关sdk
            AuthorizeFramework.init(AppContextHolder.getContext(),
                    new OnekeyLoginServiceIniter[]{new OnekeyLoginServiceIniter(config)});
            // When no settings service is available, the settings step is skipped and the method
            // still completes normally.
            IAccountSettingsService settingsService = BDAccountDelegate.getSettingsInstance(AppContextHolder.getContext());
            if (settingsService != null) {
                // This separate try means a settings string that fails to parse as JSON only
                // prints a stack trace. It does not undo the framework initialization above it.
                try {
                    settingsService.updateSettings(new JSONObject(DouyinAuth.accountSettings));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Logger.logWithTag("fun_account 帐号", "initOneKeyLoginConfig() exception:" + Log.getStackTraceString(e));
        }
    }

    // 游客登录
    private void loginVisitor() {
        AccountRequests.visitorLogin(new LoginCallback() {
            @Override
            public void onFail(int code, String msg) {
                EventReporter.INSTANCE.report("login_fail",
                        DouyinAuth.DouyinAuthListener.LOGIN_TYPE_GUEST.getValue(), "auto", code);
                // Code 50000 starts real-name verification instead of failing, and that flow calls
                // loginVisitor again when it succeeds. On this path no login-result event is
                // tracked here.
                if (code == 50000) {
                    verifyRealNameThenLogin();
                } else {
                    Logger.log("handleMsg() visitor login fail code:" + code + ",msg:" + msg);
                    if (SdkConfig.LoginConfig.isShowErrorToast()) {
                        ErrorToast.show(code, msg);
                    }
                    onLoginFailure(code, msg, 1);
                    EventTracker.trackLoginResult("auto", false, code);
                }
            }

            @Override
            public void onSuccess(final User user) {
                onLoginSuccess(user, 1);
                EventTracker.trackLoginResult("auto", true, 0);
            }
        });
    }

    // 防止短时间内重复调用
    private boolean isRequestTooFrequent() {
        if (System.currentTimeMillis() - lastCallTime < MIN_CALL_INTERVAL_MS) {
            return true;
        }
        lastCallTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public void closeAccount(ICloseAccountCallback callback) {
        if (!checkSdkAndNetwork(callback)) {
            return;
        }
        if (!checkLoggedIn(callback)) {
            return;
        }

        AccountRequests.closeAccount(callback);

    }


    @Override
    public boolean isVisitor() {
        return AccountManager.isVisitor();
    }


    /**
     * Throws on a null activity. Otherwise every early exit except throttling reports a method-1
     * failure, and a throttled call returns without any callback.
     */
    @Override
    public void loginNormal(final Activity activity) {
        if (activity == null)
            throw new IllegalArgumentException("activity should not be null.");

        if (!VGameCore.isSdkInitSuccess()) {
            onLoginFailure(-204, "SDK还未初始化完成", 1);
            Logger.logWithTag("fun_account 帐号", "SDK has not yet been initialized");
            return;
        }

        if (isRequestTooFrequent()) {
            return;
        }

        Logger.logWithTag("fun_account 帐号", "loginNormal(), is Slient Mode:" + SdkConfig.LoginConfig.isSilentMode() +
                ",did ready:" + !TextUtils.isEmpty(AppLogManager.getInstance().getDid()));

        // Success of the interface call itself is recorded here. A later failure overwrites it
        // with a FAIL report through reportLoginFailure.
        CheckReporter.getInstance().report(Category.ACCOUNT, "登录接口调用，检测未通过，请尝试触发该功能或检查调用", Status.PASS);
        EventTracker.trackLoginStart();

        if (SdkConfig.LoginConfig.isNoUseLogin()) {
            Logger.logWithTag("fun_account 帐号", "login config isNoUseLogin return");
            onLoginFailure(-203, "参数错误", 1);
            return;
        }

        // Silent mode takes precedence over pop mode. If neither mode is set, the call ends here
        // without any callback.
        if (SdkConfig.LoginConfig.isSilentMode()) {
            silentAutoLogin(activity);
        } else if (SdkConfig.LoginConfig.isPopMode()) {
            popLogin(activity);
        }
    }


    @Override
    public void queryAccountInfo(IQueryAccountInfoCallback callback) {
        if (!checkSdkAndNetwork(callback)) {
            return;
        }
        if (!checkLoggedIn(callback)) {
            return;
        }
        AccountRequests.queryAccountInfo(callback);
    }

    @Override
    public void registerLoginBoxPopCallBack(ILoginBoxPopCallBack callBack) {
        loginBoxPopCallBack = callBack;
    }


    @Override
    public void setGlobalLoginCallback(LGGlobalLoginCallback callback) {
        globalLoginCallback = callback;
    }

    @Override
    public void switchAccount(final Activity activity) {
        if (activity == null)
            throw new IllegalArgumentException("activity should not be null.");

        if (!VGameCore.isSdkInitSuccess()) {
            onLoginFailure(-204, "SDK还未初始化完成", 3);
            return;
        }

        Logger.logWithTag("fun_account 帐号", "switchAccount()");

        if (isRequestTooFrequent()) {
            return;
        }

        CheckReporter.getInstance().report(Category.ACCOUNT, "切换账号接口调用，检测未通过，请尝试触发该功能或检查调用", Status.PASS);
        if (AccountManager.isLoggedIn()) {
            // A logged-in visitor first sees a warning dialog. That dialog's failures go straight
            // to notifyLoginFailure, which skips the check report made by onLoginFailure.
            if (AccountManager.isVisitor()) {
                SwitchUserWarningFragment.show(new SwitchUserWarningFragment.FailCallback() {
                    @Override
                    public void onFail(int code, String message, int loginMethod) {
                        notifyLoginFailure(code, message, loginMethod);
                    }
                });
            } else {
                OneKeySwitchFragment.show(null, true);
            }
        } else {
            onLoginFailure(LoginResultCode.UN_LOGIN.getCode(), LoginResultCode.UN_LOGIN.getMessage(), 3);
        }
    }

    @Override
    public void unBind(final IUnbindAccountCallback callback) {
        if (!checkSdkAndNetwork(callback)) {
            return;
        }

        if (!checkLoggedIn(callback)) {
            return;
        }

        // This check follows checkLoggedIn and returns the same -206 code, so both the isLoggedIn
        // and the hasValidLogin conditions must hold.
        if (!AccountManager.hasValidLogin()) {
            if (callback != null) {
                callback.onFail(-206, "当前为未登录状态");
            }
            return;
        }


        AccountRequests.unbind(callback);
    }

    /**
     * After the standard guards, fails with -3 when the nickname feature is disabled in the login
     * config. Otherwise the update dialog is shown.
     */
    @Override
    public void updateNickName(INickNameUpdate nameUpdate) {
        if (!checkSdkAndNetwork(nameUpdate)) {
            return;
        }

        if (!checkLoggedIn(nameUpdate)) {
            return;
        }

        if (!SdkConfig.LoginConfig.isNickNameEnabled()) {
            if (nameUpdate != null) {
                nameUpdate.onFail(-3, "该用户未开启昵称功能, 不能修改昵称");
            }
            return;
        }
        NickNameManager.showUpdate(4, nameUpdate);
    }

    @Override
    public void visitorBindAccount(final Activity activity) {

        if (!VGameCore.isSdkInitSuccess()) {
            onLoginFailure(-204, "SDK还未初始化完成", 2);
            return;
        }

        // The throttle is checked before the null-activity check, so a call that then throws still
        // updates lastCallTime.
        if (isRequestTooFrequent()) {
            return;
        }

        if (activity == null)
            throw new IllegalArgumentException("activity can't be null, please init it");

        CheckReporter.getInstance().report(Category.ACCOUNT, "游客绑定接口调用，检测未通过，请尝试触发该功能或检查调用", Status.PASS);
        Logger.logWithTag("fun_account 帐号", "visitorBindAccount()");
        User user = AccountManager.getCurrentUser();
        // 登录状态
        if (user != null && user.mIsLogin) {
            if (DouyinAuth.DouyinAuthListener.LOGIN_TYPE_GUEST.getValue().equals(user.login_type)) {
                OneKeyBindFragment.show(null, true);
            } else {
                onLoginFailure(-4002, "绑定失败，当前不是游客身份，无须绑定", 2);
            }
        } else {
            onLoginFailure(-4001, "当前未登录，无须切换帐号", 2);
        }
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls still share one
     * instance.
     */
    public static AccountServiceImpl getInstance() {
        if (instance == null) {
            synchronized (AccountServiceImpl.class) {
                if (instance == null) {
                    instance = new AccountServiceImpl();
                }
            }
        }
        return instance;
    }


    /**
     * Final step of a successful login. The splash toast appears only for methods 1 and 3, and
     * only when DeviceChecker does not disable it. A method-specific PASS report follows, then the
     * global callback.
     */
    private void notifyLoginSuccess(User user, int loginMethod) {
        if (loginMethod == 1 || loginMethod == 3) {
            if (!DeviceChecker.isSplashToastDisabled()) {
                SplashToast.show(ActivityUtils.getTopActivity());
                Logger.log("SplashToast:show in lumagame");
            } else {
                Logger.log("SplashToast:not show");
            }
        }

        if (loginMethod == 1) {
            CheckReporter.getInstance().report(Category.ACCOUNT, "登录成功回调，检测未通过，请尝试触发该功能或检查调用", Status.PASS);
        } else if (loginMethod == 2) {
            CheckReporter.getInstance().report(Category.ACCOUNT, "游客绑定成功回调，检测未通过，请尝试触发该功能或检查调用", Status.PASS);
        } else if (loginMethod == 3) {
            CheckReporter.getInstance().report(Category.ACCOUNT, "切换账号成功回调，检测未通过，请尝试触发该功能或检查调用", Status.PASS);
        }

        if (globalLoginCallback != null) {
            globalLoginCallback.onSuccess(user, loginMethod);
        }
        Logger.log("loginSuccess(), user:" + (user != null ? (user.open_id + ":" + user.login_type) : "") + "，method：" + loginMethod);
    }

    // 静默自动登录
    private void silentAutoLogin(Activity activity) {
        if (activity == null) {
            return;
        }
        final boolean hasUserLogin = AccountManager.isLoggedIn();
        if (hasUserLogin) {
            Logger.logWithTag("fun_account 帐号", "slient mode Local Auto Login");
            loginWithToken(AccountManager.getToken());
        } else {
            LocalAccount localUser = AccountManager.getLocalAccount(activity);
            if (localUser == null) {
                Logger.logWithTag("fun_account 帐号", "slient mode Visitor Login");
                loginVisitor();
            } else {
                Logger.logWithTag("fun_account 帐号", "slient mode SD Auto Login");
                loginWithToken(localUser.user.token);
            }
        }
    }

    /**
     * Registers a device-id listener instead of initializing right away. When the id arrives, it
     * initializes TikTokOpenApiFactory and then the account SDK and one-key login.
     */
    public void initTikTokSdk() {
        AppLogManager.getInstance().addDidReadyListener(new DidReadyListener() {
            @Override
            public void onDidReady(String did, String iid) {
                try {
                    // 初始化抖音sdk
                    TikTokOpenApiFactory.init(new TikTokOpenConfig(AppConfig.getDouyinClientKey()));
                    CheckReporter.getInstance().report(Category.INIT, "初始化抖音SDK", Status.PASS);
                } catch (Exception e) {
                    Logger.logWithTag("fun_account 帐号", "TikTok init error : " + Log.getStackTraceString(e));
                    CheckReporter.getInstance().report(Category.INIT, "初始化抖音SDK", Status.FAIL);
                }

                initAccountSdk();
                initOneKeyLogin();
            }
        });

    }

    // 弹窗登录
    private void popLogin(Activity activity) {
        if (AccountManager.isLoggedIn()) {
            VCenterManager.getInstance().queryAutoLoginIntercept(new AccountBridgeApi.LoginStateCallback() {
                @Override
                public void onResult(boolean isStop) {
                    Logger.log("拦截自动结果: " + isStop);
                    if (isStop) {
                        OneKeyLoginFragment.show(null, true, false);
                    } else {
                        Logger.logWithTag("fun_account 帐号", "pop mode Auto Login");
                        loginWithToken(AccountManager.getToken());
                    }
                }
            });
        } else {
            Logger.logWithTag("fun_account 帐号", "pop mode OneKey login");
            OneKeyLoginFragment.show(null, true, false);
        }
    }

    /**
     * Success is notified only after the post-login real-name check calls onFinish.
     */
    private void dispatchLoginSuccess(final User user, final int loginMethod) {
        RealNameManager.getInstance().checkAfterLogin(new RealNameManager.OnCheckFinishListener() {
            @Override
            public void onFinish() {
                notifyLoginSuccess(user, loginMethod);
            }
        });
    }

    /**
     * Wraps the code and message in an LGSDKResult for the global callback, then logs the failure
     * whether or not a callback is set.
     */
    private void notifyLoginFailure(int code, String message, int loginMethod) {
        if (globalLoginCallback != null) {
            LGSDKResult result = new LGSDKResult(code, message);
            globalLoginCallback.onFail(result, loginMethod);
        }
        Logger.log("loginFailure(), code: " + code + " msg: " + message + " loginType: " + loginMethod);
    }

    // 使用token自动登录
    private void loginWithToken(String token) {
        EventReporter.INSTANCE.report("new_auto_login", AccountManager.getLoginType());
        AccountRequests.tokenLogin(token, new LoginCallback() {

            @Override
            public void onFail(final int code, final String msg) {
                // 以下错误码表示token失效，转为弹窗登录
                if (code != 10000 && code != 10001 && code != 10010 && code != 10012) {
                    // 登录失败
                    if (SdkConfig.LoginConfig.isShowErrorToast()) {
                        ErrorToast.show(code, msg);
                    }
                    onLoginFailure(code, msg, 1);
                } else {
                    // Code 10012 never shows the error toast, even when toasts are enabled. It is
                    // logged as an app id mismatch instead.
                    if (SdkConfig.LoginConfig.isShowErrorToast() && code != 10012) {
                        ErrorToast.show(code, msg);
                    }
                    if (code == 10012) {
                        Logger.logWithTag("fun_account 帐号", "login fail,appId not match openid : GameSdk 自动登录");
                    }
                    // 显示弹窗登录页面
                    LocalAccount account = null;
                    // When no user is in memory, the stored local account is marked logged out and
                    // saved again before the dialog opens.
                    if (AccountManager.getCurrentUser() == null) {
                        account = AccountManager.getLocalAccount(AppContextHolder.getContext());
                        if (account != null) {
                            account.loggedIn = false;
                            AccountManager.saveLocalAccount(AppContextHolder.getContext(), account);
                        }
                    }
                    OneKeyLoginFragment.show(null, true, true);
                    Logger.log("handleMsg() auto login fail ,token invalid and go to pop login");
                }
                // Both failure branches record the same failure events, the second one with the
                // extra value 6.
                EventTracker.trackLoginResult("auto", false, code);
                EventReporter.INSTANCE.report("login_fail", AccountManager.getLoginType(), "auto", code, 6L);
            }

            @Override
            public void onSuccess(final User user) {
                // 登录成功
                onLoginSuccess(user, 1);
                EventTracker.trackLoginResult("auto", true, 0);
                EventReporter.INSTANCE.report("login_success", AccountManager.getLoginType(), "auto");
            }
        });
    }

    /**
     * Runs real-name verification and then retries the visitor login on any success result,
     * whatever its flags are. A verification failure is reported as a method-1 login failure.
     */
    public void verifyRealNameThenLogin() {
        RealNameManager.getInstance().verifyRealName(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isSuccess, boolean isAdult) {
                loginVisitor();
            }

            @Override
            public void onFail(int code, String msg) {
                onLoginFailure(code, msg, 1);
            }
        });
    }

    /**
     * 检查SDK初始化、网络状态
     */
    private boolean checkSdkAndNetwork(IFailCallback callback) {
        if (!VGameCore.isSdkInitSuccess()) {
            if (callback != null) {
                callback.onFail(-204, "SDK还未初始化完成");
            }
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFail(100, "网络异常，请保持网络连接畅通，再重新操作");
            }
            return false;
        }
        return true;
    }

    /**
     * Fails with -206 when AccountManager reports no login. A null callback is tolerated.
     */
    private boolean checkLoggedIn(IFailCallback callback) {
        if (!AccountManager.isLoggedIn()) {
            if (callback != null) {
                callback.onFail(-206, "当前为未登录状态");
            }
            return false;
        }
        return true;
    }

    /**
     * Shows the set-nickname flow first when the current user needs one, then continues to
     * dispatchLoginSuccess. It reads the current user, so onLoginSuccess must store the user
     * before calling it.
     */
    private void processLoginSuccess(final User user, final int loginMethod) {
        if (NickNameManager.needSetNickName(AccountManager.getCurrentUser())) {
            NickNameManager.showSetNickName(loginMethod, new NickNameFlowCallback() {
                @Override
                public void onFinish() {
                    dispatchLoginSuccess(user, loginMethod);
                }
            });
        } else {
            dispatchLoginSuccess(user, loginMethod);
        }
    }

    /**
     * Entry point for every successful login. It stores the user as current, then runs the
     * nickname, real-name and notify chain.
     */
    public void onLoginSuccess(final User user, final int loginMethod) {
        AccountManager.setCurrentUser(user);
        processLoginSuccess(user, loginMethod);
    }

    /**
     * Records a FAIL report chosen by method number. Numbers other than 1, 2 and 3 skip the report
     * but still notify.
     */
    private void reportLoginFailure(int code, String message, int loginMethod) {
        if (loginMethod == 1) {
            CheckReporter.getInstance().report(Category.ACCOUNT, "登录接口调用，检测未通过，请尝试触发该功能或检查调用", Status.FAIL);
        } else if (loginMethod == 2) {
            CheckReporter.getInstance().report(Category.ACCOUNT, "游客绑定接口调用，检测未通过，请尝试触发该功能或检查调用", Status.FAIL);
        } else if (loginMethod == 3) {
            CheckReporter.getInstance().report(Category.ACCOUNT, "切换账号接口调用，检测未通过，请尝试触发该功能或检查调用", Status.FAIL);
        }
        notifyLoginFailure(code, message, loginMethod);
    }

    /**
     * Entry point for login, bind and switch failures. It always reports before notifying the
     * global callback.
     */
    public void onLoginFailure(int code, String message, int loginMethod) {
        reportLoginFailure(code, message, loginMethod);
    }


}
