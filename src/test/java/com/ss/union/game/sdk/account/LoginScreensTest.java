package com.ss.union.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginService;
import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.SdkTestBase;
import com.ss.union.game.sdk.account.fragment.normal.NormalLoginFragment;
import com.ss.union.game.sdk.account.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.gamecore.service.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest extends SdkTestBase {

    /**
     * A null number leaves the device without a SIM number, and pop mode then opens the phone
     * screen instead of one-key.
     */
    private void sim(String number) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number(number);
    }

    /**
     * Idling lays the screen out before view lookups. Results are not awaited here.
     */
    private void login() throws Exception {
        nextCall();
        LGAccountManager.getAccountService().loginNormal(activity);
        idle();
    }

    private void smsLogin(String mobile) throws Exception {
        click("lg_privacy_checkbox");
        type("lg_et_input_phone", mobile);
        click("lg_btn_next");
        view("lg_sms_code_input");
        type("lg_sms_code_input", server.lastCode("+86", mobile));
        click("lg_sms_login");
    }

    @Test
    public void popModeOpensOneKeyWithASimElseThePhoneScreenAndUsesASession() throws Exception {
        sim("13812345678");
        start(settings("pop"));
        login();
        // The middle four digits are masked: 13812345678 shows as 138****5678.
        assertEquals("138****5678", ((TextView) view("lg_one_key_phone")).getText().toString());
        assertEquals(View.VISIBLE, view("lg_one_key_phone").getRootView().findViewById(
                com.ss.union.game.sdk.base.util.ResourceUtils.getId("lg_btn_close")).getVisibility());
        // Sixty seconds of main-looper time leave exactly one dialog shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        click("lg_one_key_login");
        awaitResults(1);
        assertEquals("success:cloud_phone:1", results.get(0));

        // With the session already saved, a second login succeeds without any screen.
        login();
        awaitResults(2);
        assertEquals("success:cloud_phone:1", results.get(1));

        sim(null);
        // Clearing the in-memory user makes the next login show its UI again.
        setStatic(AccountManager.class, "currentUser", null);
        login();
        view("lg_btn_next");
        assertTrue(view("lg_btn_close").isEnabled());
        click("lg_btn_close");
        awaitResults(3);
        // Closing the phone screen reports -1004.
        assertEquals("fail:-1004:1", results.get(2));

        // A Mockito mock never calls back, so after sixty seconds the login still ends on the
        // phone screen.
        setStatic(AuthorizeFramework.class, "onekeyService", mock(OnekeyLoginService.class));
        login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        view("lg_btn_next");
    }

    @Test
    public void phoneScreenChecksTheNumberAndTheAgreementAndSignsInBySms() throws Exception {
        start(settings("pop"));
        login();
        TextView next = (TextView) view("lg_btn_next");
        // Ten digits keep Next disabled. Eleven enable it and display grouped 3-4-4.
        type("lg_et_input_phone", "1381234567");
        assertFalse(next.isEnabled());
        type("lg_et_input_phone", "13812345678");
        assertEquals("138 1234 5678", ((TextView) view("lg_et_input_phone")).getText().toString());
        assertTrue(next.isEnabled());
        click("lg_btn_input_phone_select");
        // Changing the area to +852 clears the typed number.
        click("lg_ll_area_select_hk");
        assertEquals("", ((TextView) view("lg_et_input_phone")).getText().toString());
        assertEquals("+852", ((TextView) view("lg_tv_phone_area")).getText().toString());
        click("lg_btn_input_phone_select");
        click("lg_ll_area_select_cn");

        type("lg_et_input_phone", "13812345678");
        click("lg_btn_next");
        // Without the agreement ticked, neither Next nor visitor login proceeds. Only a toast
        // appears and no result is reported.
        click("lg_login_visitor_view");
        assertEquals("阅读并同意底部相关协议才可登录", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());

        click("lg_privacy_checkbox");
        click("lg_btn_next");
        // Picks a code that differs from the one the server sent, so the wrong-code toast is
        // certain.
        type("lg_sms_code_input", "000000".equals(server.lastCode("+86", "13812345678")) ? "111111" : "000000");
        click("lg_sms_login");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type("lg_sms_code_input", server.lastCode("+86", "13812345678"));
        click("lg_sms_login");
        awaitResults(1);
        assertEquals("success:phone:1", results.get(0));

        // Shown this way, the close button is INVISIBLE rather than GONE.
        NormalLoginFragment.show(null, false);
        idle();
        assertEquals(View.INVISIBLE, view("lg_login_visitor_view").getRootView().findViewById(
                com.ss.union.game.sdk.base.util.ResourceUtils.getId("lg_btn_close")).getVisibility());
        click("lg_login_visitor_view");
        awaitResults(2);
        assertEquals("success:guest:1", results.get(1));
    }

    @Test
    public void douyinSignsInThroughTheDouyinAppsAnswer() throws Exception {
        start(settings("pop"));
        login();
        click("lg_privacy_checkbox");
        click("lg_login_dy_view");
        // The started intent may be recorded on the application or on the activity, so both are
        // checked.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (answer == null) {
            answer = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(TikTokLoginEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Starting the entry activity with the captured intent plays back the Douyin app's answer.
        Robolectric.buildActivity(TikTokLoginEntryActivity.class, answer).setup();
        awaitResults(1);
        assertEquals("success:douyin:1", results.get(0));

        setStatic(AccountManager.class, "currentUser", null);
        login();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network, the Douyin tap only shows the network-error toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        click("lg_privacy_checkbox");
        click("lg_login_dy_view");
        await(() -> "网络异常，请保持网络连接畅通，再重新操作".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoModeShowsTheAgeTipsAndTheirPage() throws Exception {
        // logo_mode shows the age tips, and hide_douyin hides the Douyin button.
        start(settings("pop").put("logo_mode", true).put("hide_douyin", true));
        login();
        assertEquals("适龄提示 16+", view("lg_tt_ss_base_container_age_tips").getContentDescription());
        assertFalse(view("lg_tt_ss_base_container_age_tips").getRootView().findViewById(
                com.ss.union.game.sdk.base.util.ResourceUtils.getId("lg_login_dy_view")).isShown());
        click("lg_tt_ss_base_container_age_tips");
        assertEquals("适龄提示", ((TextView) view("lg_text_page_title")).getText().toString());
        click("lg_btn_back");
        assertTrue(view("lg_btn_next").isShown());
    }
}
