/*
 * Runs the real-name step. checkAfterLogin looks at the signed-in user and opens the verification
 * dialog only when need_real_name is set; verifyRealName opens the dialog on request.
 * checkAfterLogin calls the listener's onFinish on success and failure alike, so the login flow
 * goes on even after a cancel. The two static checks are the local validation that the dialog runs
 * before it contacts the backend.
 */
package com.ss.union.game.sdk.realname;

import com.ss.union.game.sdk.common.dialog.FragmentDialogHost;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.gamecore.service.account.AccountManager;

/**
 * Real-name verification: a dialog for the name and ID number, checked here, then sent to the
 * backend.
 */
public class RealNameManager {
    private static final RealNameManager INSTANCE = new RealNameManager();

    public interface OnCheckFinishListener {
        void onFinish();
    }

    public static RealNameManager getInstance() {
        return INSTANCE;
    }

    /**
     * Verifies first when the backend marked the signed-in account as needing it.
     */
    public void checkAfterLogin(final OnCheckFinishListener listener) {
        User user = AccountManager.getCurrentUser();
        if (user == null || !user.need_real_name) {
            listener.onFinish();
            return;
        }
        verifyRealName(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isSuccess, boolean isAdult) {
                listener.onFinish();
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onFinish();
            }
        });
    }

    public void verifyRealName(LGRealNameCallback callback) {
        RealNameFragment fragment = new RealNameFragment();
        fragment.callback = callback;
        new FragmentDialogHost(fragment).show();
    }

    static boolean isValidName(String name) {
        // Accepts 2 to 20 characters, each a CJK unified ideograph or the middle dot.
        return name.matches("[\\u4e00-\\u9fa5·]{2,20}");
    }

    /**
     * 18 characters: 17 digits and the ISO 7064 check character.
     */
    static boolean isValidIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // The weighted sum mod 11 picks the expected check character. For example, seventeen 1s
        // give a sum of 100 and a remainder of 1, so the last character must be '0'.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
