/*
 * Shows a title and body passed in at creation: newInstance stores them in the argument Bundle,
 * initArgument copies them into fields, and initView writes them into the layout's two text views.
 * The back button calls back().
 */
package com.ss.union.game.sdk.internal.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * A page of text with a title and a back button.
 */
public class TextPageFragment extends BaseFragment {
    private String title;
    private String text;

    public static TextPageFragment newInstance(String title, String text) {
        TextPageFragment fragment = new TextPageFragment();
        Bundle args = new Bundle();
        // These keys must match the ones initArgument reads.
        args.putString("title", title);
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_text_page";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        title = bundle.getString("title");
        text = bundle.getString("text");
        // Returns true whether or not the strings were present; a missing key reads as null and
        // the text view then shows nothing.
        return true;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById("lg_text_page_title")).setText(title);
        ((TextView) findViewById("lg_text_page_content")).setText(text);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById("lg_btn_back").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
