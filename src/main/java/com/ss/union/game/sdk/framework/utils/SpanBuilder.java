/*
 * Wraps a SpannableString and adds a fixed blue highlight or clickable spans by character range.
 * Each method returns the builder, so calls chain until build hands the text back.
 */
package com.ss.union.game.sdk.framework.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

public class SpanBuilder {
    private final SpannableString text;

    private SpanBuilder(String text) {
        this.text = new SpannableString(text);
    }

    public static SpanBuilder create(String text) {
        return new SpanBuilder(text);
    }

    public SpanBuilder highlight(int start, int end) {
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge stays outside the span.
        // setSpan throws if start or end lies outside the text or start exceeds end.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1E7BF0")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanBuilder clickable(ClickableSpan span, int start, int end) {
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return text;
    }
}
