/*
 * Bottom dialog offering to take a photo, choose from the album, or cancel. show builds the
 * fragment through newInstance, attaches the listener and hands it to DialogBuilder, placed at the
 * bottom and cancellable. After initView binds the views from the layout, initListener wires the
 * clicks. The take and album buttons report the choice to the listener and then close; cancel and
 * the root view only close.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.base.util.ResourceUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;

public class PicturePickerFragment extends BaseFragment {
    /**
     * Held only as a field, not in the arguments bundle, so every click handler checks it for null
     * before use.
     */
    private PicturePickerListener listener;

    private View rootView;
    private View albumButton;
    private View takeButton;
    private View cancelButton;

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected String getLayoutId() {
        return "lg_picture_picker_fragment";
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return true;
    }

    /**
     * Arguments are null because the fragment needs none; initArgument accepts any bundle.
     */
    public static void show(PicturePickerListener listener) {
        PicturePickerFragment fragment = newInstance(null)
                .setListener(listener);
        new DialogBuilder(fragment)
                .setPosition(DialogBuilder.Position.BOTTOM)
                .setCancelable(true).show();
    }

    @Override
    protected boolean initArgument(Bundle bundle) {

        return true;
    }

    @Override
    protected void initView() {
        rootView = findViewById(ResourceUtils.getId("lg_picture_picker_root"));
        albumButton = findViewById(ResourceUtils.getId("lg_picture_album"));
        takeButton = findViewById(ResourceUtils.getId("lg_picture_take"));
        cancelButton = findViewById(ResourceUtils.getId("lg_picture_cancel"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        takeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is reported before close is called, and close runs even when no
                // listener is set.
                if (listener != null) {
                    listener.onTakePicture();
                }
                close();
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChooseFromAlbum();
                }
                close();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        // A tap on the root view itself dismisses the dialog, the same as cancel.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    public static PicturePickerFragment newInstance(Bundle args) {
        PicturePickerFragment fragment = new PicturePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so show can chain it onto newInstance.
     */
    public PicturePickerFragment setListener(PicturePickerListener listener) {
        this.listener = listener;
        return this;
    }
}
