/*
 * Opens a text page with the age-appropriateness title and body, both read from string resources
 * by key, by navigating to it from the given fragment.
 */
package com.ss.union.game.sdk.core.age_tips;

import com.ss.union.game.sdk.base.util.ResourceUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.internal.privacy.TextPageFragment;

/**
 * The age-appropriateness notice, as a page over the login screen.
 */
public class LGAgeTipsDetailFragment extends TextPageFragment {

    public static void show(BaseFragment from) {
        LGAgeTipsDetailFragment fragment = new LGAgeTipsDetailFragment();
        // Builds a throwaway TextPageFragment only to reuse its argument bundle, so this subclass
        // receives the title and text under the keys TextPageFragment expects.
        fragment.setArguments(TextPageFragment.newInstance(ResourceUtils.getString("lg_age_tips_title"),
                ResourceUtils.getString("lg_age_tips_text")).getArguments());
        from.navigation(fragment);
    }
}
