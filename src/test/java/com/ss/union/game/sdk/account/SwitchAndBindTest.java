package com.ss.union.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.SdkTestBase;
import com.ss.union.game.sdk.account.result.LoginResultCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchAndBindTest extends SdkTestBase {

    /**
     * Ticks the agreement first, waits for the code field, then types the code the server sent to
     * this number.
     */
    private void smsSignIn(String mobile) throws Exception {
        click("lg_privacy_checkbox");
        type("lg_et_input_phone", mobile);
        click("lg_btn_next");
        view("lg_sms_code_input");
        type("lg_sms_code_input", server.lastCode("+86", mobile));
        click("lg_sms_login");
    }

    @Test
    public void visitorBindsAPhoneAndKeepsItsAccount() throws Exception {
        start(settings("silent"));
        LGAccountManager.getAccountService().visitorBindAccount(activity);
        awaitResults(1);
        // Binding with no session fails with -4001. The trailing 2 marks visitorBindAccount, as 1
        // marks loginNormal and 3 marks switchAccount.
        assertEquals("fail:-4001:2", results.get(0));

        nextCall();
        LGAccountManager.getAccountService().loginNormal(activity);
        awaitResults(2);
        String visitor = lastUser.open_id;
        nextCall();
        LGAccountManager.getAccountService().visitorBindAccount(activity);
        smsSignIn("13900000001");
        awaitResults(3);
        assertEquals("success:phone:2", results.get(2));
        // Binding keeps the visitor's open_id and ends visitor status.
        assertEquals(visitor, lastUser.open_id);
        assertFalse(LGAccountManager.getAccountService().isVisitor());

        nextCall();
        LGAccountManager.getAccountService().visitorBindAccount(activity);
        awaitResults(4);
        // Once bound, the account is no longer a visitor and a second bind fails with -4002.
        assertEquals("fail:-4002:2", results.get(3));
    }

    @Test
    public void switchWarnsAVisitorThenSignsInAsAnotherAccount() throws Exception {
        start(settings("silent"));
        LGAccountManager.getAccountService().switchAccount(activity);
        awaitResults(1);
        // Switching with no session fails with UN_LOGIN.
        assertEquals("fail:" + LoginResultCode.UN_LOGIN.getCode() + ":3", results.get(0));

        nextCall();
        LGAccountManager.getAccountService().loginNormal(activity);
        awaitResults(2);
        nextCall();
        LGAccountManager.getAccountService().switchAccount(activity);
        // A visitor must confirm the warning before the phone screen opens.
        click("lg_switch_warning_continue");
        smsSignIn("13900000002");
        awaitResults(3);
        assertEquals("success:phone:3", results.get(2));

        nextCall();
        LGAccountManager.getAccountService().switchAccount(activity);
        // From a phone account, switching goes straight to the phone screen with no warning to
        // confirm.
        assertTrue(view("lg_btn_next").isShown());
    }
}
