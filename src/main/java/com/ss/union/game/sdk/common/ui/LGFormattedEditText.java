/*
 * Reformats its text after every edit: it strips the spaces and puts them back after the third and
 * the seventh digit. For a number input it also widens the keyboard's allowed characters to
 * include the space.
 */
package com.ss.union.game.sdk.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A number input that shows its digits in groups of 3, 4 and the rest ("138 0000 0000").
 */
public class LGFormattedEditText extends EditText {
    /**
     * The flag is set while the watcher rewrites the text, so the afterTextChanged call that the
     * rewrite itself triggers returns at once instead of recursing.
     */
    private boolean formatting;

    public LGFormattedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // For example, "13800000000" becomes "138 0000 0000", and any digits after the
                    // eleventh stay in the last group.
                    if (i == 3 || i == 7) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // The text is replaced only when the grouping differs, which avoids an edit on
                // every keystroke that is already grouped.
                if (!grouped.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    /**
     * A number input keeps its digits-only keyboard but lets the group spaces through.
     */
    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        // The space is allowed along with the digits, so the group separators are accepted as
        // input in a number field.
        if ((type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER) {
            setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        }
    }
}
