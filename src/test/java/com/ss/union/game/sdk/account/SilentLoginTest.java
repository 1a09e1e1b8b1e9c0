package com.ss.union.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.SdkTestBase;
import com.ss.union.game.sdk.gamecore.service.account.AccountManager;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SilentLoginTest extends SdkTestBase {

    @Test
    public void newVisitorThenStoredTokenThenRefusedToken() throws Exception {
        // Logging in before start, even from a fresh activity, fails with -204 and leaves init
        // unfinished.
        LGAccountManager.getAccountService().loginNormal(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
        assertEquals("[fail:-204:1]", results.toString());
        assertFalse(VGameCore.isSdkInitSuccess());

        start(settings("silent"));
        assertTrue(VGameCore.isSdkInitSuccess());
        // Two back-to-back calls each report a result, so two are awaited.
        nextCall();
        LGAccountManager.getAccountService().loginNormal(activity);
        LGAccountManager.getAccountService().loginNormal(activity);
        awaitResults(2);
        assertEquals("success:guest:1", results.get(1));
        assertTrue(LGAccountManager.getAccountService().isVisitor());
        String openId = lastUser.open_id;

        // Dropping only the in-memory user makes the next login use the stored account, which
        // gives back the same open_id.
        setStatic(AccountManager.class, "currentUser", null);
        nextCall();
        LGAccountManager.getAccountService().loginNormal(activity);
        awaitResults(3);
        assertEquals("[fail:-204:1, success:guest:1, success:guest:1]", results.toString());
        assertEquals(openId, lastUser.open_id);

        // Once the server refuses the stored token, the phone screen opens, no result is added,
        // and the local account is removed.
        server.expireSessions();
        setStatic(AccountManager.class, "currentUser", null);
        nextCall();
        LGAccountManager.getAccountService().loginNormal(activity);
        view("lg_btn_next");
        assertEquals(3, results.size());
        assertNull(AccountManager.getLocalAccount(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void realNameWhenTheBackendAsksThenNicknameBeforeSuccess() throws Exception {
        // The real-name screen appears only when the server asks for it. Cancelling it fails with
        // -1004.
        server.realNameRequired = true;
        start(settings("silent").put("nickname_enabled", true));
        LGAccountManager.getAccountService().loginNormal(activity);
        click("lg_real_name_cancel");
        awaitResults(1);
        assertEquals("[fail:-1004:1]", results.toString());

        nextCall();
        LGAccountManager.getAccountService().loginNormal(activity);
        type("lg_real_name_input", "张三");
        // The two ID numbers differ only in the last character, and only the second is accepted.
        type("lg_real_name_id_input", "110105194912310021");
        click("lg_real_name_confirm");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type("lg_real_name_id_input", "11010519491231002X");
        click("lg_real_name_confirm");
        type("lg_nickname_input", "玩家一号");
        // The result is held back until the nickname is confirmed.
        assertEquals(1, results.size());
        click("lg_nickname_confirm");
        awaitResults(2);
        assertEquals("success:guest:1", results.get(1));
        assertEquals("玩家一号", AccountManager.getCurrentUser().nickname);
    }
}
