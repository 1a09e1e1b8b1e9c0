/*
 * Shows the lg_age_tips drawable and labels it for accessibility with the age band that the level
 * picks.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ss.union.game.sdk.base.util.ResourceUtils;

/**
 * The age-appropriateness mark shown on the login screen in logo mode; level 0, 1, 2 is 8+, 12+, 16+.
 */
public class AgeTipsImageView extends ImageView {
    private static final String[] AGES = {"8+", "12+", "16+"};

    public AgeTipsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Activity activity, int level) {
        setImageResource(ResourceUtils.getDrawableId("lg_age_tips"));
        // The level is clamped into the table's range, so -1 reads as 8+ and 5 reads as 16+.
        setContentDescription("适龄提示 " + AGES[Math.max(0, Math.min(level, AGES.length - 1))]);
    }
}
