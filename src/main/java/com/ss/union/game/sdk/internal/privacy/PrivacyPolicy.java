/*
 * Keeps one process-wide agreement flag and opens either agreement as a text page on top of a
 * given fragment, with title and body taken from string resources.
 */
package com.ss.union.game.sdk.internal.privacy;

import com.ss.union.game.sdk.base.util.ResourceUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * Whether the player ticked the agreement on the login screens, and the two agreement pages.
 */
public class PrivacyPolicy {
    /**
     * volatile so a value set on one thread is seen by reads on any other; it is false until
     * setAgreed is called.
     */
    private static volatile boolean agreed;

    public static void setAgreed(boolean value) {
        agreed = value;
    }

    public static boolean isAgreed() {
        return agreed;
    }

    public static void showUserAgreement(BaseFragment from) {
        // from must not be null; the new page is pushed through its navigation.
        from.navigation(TextPageFragment.newInstance(ResourceUtils.getString("lg_user_agreement_title"), ResourceUtils.getString("lg_user_agreement_text")));
    }

    public static void showPrivacyPolicy(BaseFragment from) {
        from.navigation(TextPageFragment.newInstance(ResourceUtils.getString("lg_privacy_policy_title"), ResourceUtils.getString("lg_privacy_policy_text")));
    }
}
