/*
 * Keeps the signed-in User in a volatile static field and mirrors it to a private preferences
 * file. The stored value is a JSON string under the key account, holding the user and a logged_in
 * flag. setCurrentUser writes both places, logout wipes both, and getLocalAccount reads the stored
 * copy back. The status and field getters read only the in-memory user and give empty strings when
 * there is none.
 */
package com.ss.union.game.sdk.gamecore.service.account;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.base.util.AppContextHolder;
import com.ss.union.game.sdk.core.base.account.model.LocalAccount;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.internal.service.auth.douyin.DouyinAuth;

import org.json.JSONObject;

/**
 * The current user, in memory and on the device.
 */
public class AccountManager {
    private static final String PREFS = "lg_account";
    private static volatile User currentUser;

    public static User getCurrentUser() {
        return currentUser;
    }

    /**
     * Marks the user signed in and keeps it on the device.
     */
    public static void setCurrentUser(User user) {
        // Mutates the passed object, so the caller's own User reference also reads as logged in.
        user.mIsLogin = true;
        currentUser = user;
        saveLocalAccount(AppContextHolder.getContext(), new LocalAccount(user, true));
    }

    /**
     * Forgets the user here and on the device, as after closing the account.
     */
    public static void logout() {
        currentUser = null;
        // clear removes every key in the file, not just account, and apply writes the change in
        // the background.
        AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static boolean isLoggedIn() {
        // Reads the volatile field once, so the null check and the flag check see the same user.
        User user = currentUser;
        return user != null && user.mIsLogin;
    }

    public static boolean hasValidLogin() {
        return isLoggedIn() && !TextUtils.isEmpty(currentUser.token);
    }

    public static boolean isVisitor() {
        return isLoggedIn() && DouyinAuth.DouyinAuthListener.LOGIN_TYPE_GUEST.getValue().equals(currentUser.login_type);
    }

    public static String getToken() {
        User user = currentUser;
        // An absent user gives an empty string, but a user whose token field is null still returns
        // null.
        return user == null ? "" : user.token;
    }

    public static String getLoginType() {
        User user = currentUser;
        return user == null ? "" : user.login_type;
    }

    public static String getExtJson() {
        User user = currentUser;
        return user == null ? "" : user.ext_json;
    }

    /**
     * The stored account, or null when there is none or it was marked logged out.
     */
    public static LocalAccount getLocalAccount(Context context) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("account", null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            LocalAccount account = new LocalAccount(User.fromJson(json.getJSONObject("user")), json.getBoolean("logged_in"));
            // A record whose logged_in flag is false counts as no record and yields null.
            return account.loggedIn ? account : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveLocalAccount(Context context, LocalAccount account) {
        try {
            // This writes the same shape that getLocalAccount parses. Any exception, including one
            // from a null account user, is swallowed, and nothing is saved.
            String json = new JSONObject().put("user", account.user.toJson()).put("logged_in", account.loggedIn).toString();
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("account", json).apply();
        } catch (Exception ignore) {
        }
    }
}
