/*
 * Exercises four account calls (close, query info, unbind, update nickname) against the test
 * sign-in server. One Calls object implements all four callback interfaces and appends each
 * outcome to calls, so the list's order is the order in which the answers arrive. The first test
 * checks the guards in turn: no init, then init with no session, then no network. The second test
 * signs in as a guest and checks each call's real answer.
 */
package com.ss.union.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.SdkTestBase;
import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.gamecore.service.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest extends SdkTestBase {
    private final List<String> calls = new ArrayList<>();

    private class Calls implements ICloseAccountCallback, IUnbindAccountCallback, IQueryAccountInfoCallback, INickNameUpdate {
        @Override
        public void onSuccess() {
            calls.add("ok");
        }

        @Override
        public void onSuccess(User user) {
            calls.add("user:" + user.login_type + ":" + user.mobile);
        }

        @Override
        public void onSuccess(String nickName) {
            calls.add("nick:" + nickName);
        }

        @Override
        public void onFail(int code, String msg) {
            calls.add("fail:" + code);
        }
    }

    /**
     * The order matters, because the expected lists in callsNeedInitNetworkAndSession follow
     * close, query, unbind, nickname.
     */
    private void all(Calls c) {
        LGSDKAccountService service = LGAccountManager.getAccountService();
        service.closeAccount(c);
        service.queryAccountInfo(c);
        service.unBind(c);
        service.updateNickName(c);
    }

    private void signIn() throws Exception {
        // Resets the frequency guard, then waits for one more global result and makes that user
        // current.
        nextCall();
        LGAccountManager.getAccountService().loginNormal(activity);
        awaitResults(results.size() + 1);
        AccountManager.setCurrentUser(lastUser);
    }

    @Test
    public void callsNeedInitNetworkAndSession() throws Exception {
        all(new Calls());
        // Before init, all four calls fail with -204; after init with no signed-in user, they fail
        // with -206.
        assertEquals("[fail:-204, fail:-204, fail:-204, fail:-204]", calls.toString());
        start(settings("silent"));
        calls.clear();
        all(new Calls());
        assertEquals("[fail:-206, fail:-206, fail:-206, fail:-206]", calls.toString());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        calls.clear();
        all(new Calls());
        // With the network off while still signed out, the code is 100 and not -206, so the
        // network check comes before the session check.
        assertEquals("[fail:100, fail:100, fail:100, fail:100]", calls.toString());
    }

    @Test
    public void callsReachTheBackend() throws Exception {
        start(settings("silent"));
        signIn();
        Calls c = new Calls();
        LGAccountManager.getAccountService().updateNickName(c);
        // With nickname_enabled absent, the nickname call fails with -3 at once and opens no
        // dialog.
        assertEquals("[fail:-3]", calls.toString());

        // Calling start again re-runs init with the nickname switch on, which lets updateNickName
        // open its dialog.
        start(settings("silent").put("nickname_enabled", true));
        LGAccountManager.getAccountService().updateNickName(c);
        type("lg_nickname_input", "星河");
        click("lg_nickname_confirm");
        await(() -> calls.size() == 2);
        assertEquals("nick:星河", calls.get(1));

        LGAccountManager.getAccountService().queryAccountInfo(c);
        await(() -> calls.size() == 3);
        // A silent sign-in gives a guest with an empty mobile, hence the trailing colon.
        assertEquals("user:guest:", calls.get(2));
        LGAccountManager.getAccountService().unBind(c);
        await(() -> calls.size() == 4);
        // The backend refuses to unbind this guest account and answers 20006.
        assertEquals("fail:20006", calls.get(3));

        LGAccountManager.getAccountService().closeAccount(c);
        await(() -> calls.size() == 5);
        assertEquals("ok", calls.get(4));
        // Closing the account also signs out and removes the stored local account.
        assertFalse(AccountManager.isLoggedIn());
        assertTrue(AccountManager.getLocalAccount(activity) == null);
    }
}
