/*
 * Runs the SDK's dialogs. show posts the host to the main thread and adds it to the top Activity;
 * onViewCreated puts the first screen into a generated container; navigation pushes further
 * screens onto the child back stack, and back pops them or dismisses. onStart sizes and places the
 * window from the gravity and from the first screen's status-bar choices.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.base.util.ActivityUtils;
import com.ss.union.game.sdk.base.util.MainThreadPoster;

/**
 * A dialog over the game's top Activity that holds a stack of SDK screens: the first one given,
 * then each one opened by navigation. Not cancelable unless a DialogBuilder says so.
 */
public class FragmentDialogHost extends DialogFragment {
    private static final String TAG = "lg_fragment_dialog_host";
    private BaseFragment first;
    private int gravity = Gravity.CENTER;
    private int containerId;

    /**
     * The framework uses the no-argument constructor when it recreates the fragment; such an
     * instance has no first screen and dismisses itself in onViewCreated.
     */
    public FragmentDialogHost() {
    }

    public FragmentDialogHost(BaseFragment fragment) {
        this.first = fragment;
        setCancelable(false);
    }

    void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void show() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityUtils.getTopActivity();
                if (activity != null) {
                    activity.getFragmentManager().beginTransaction().add(FragmentDialogHost.this, TAG).commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        // A runtime-generated id keeps clear of resource ids; navigation finds the current screen
        // through this container.
        containerId = View.generateViewId();
        layout.setId(containerId);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (first != null) {
            // The first screen is added without addToBackStack, so it sits at the bottom of the
            // stack, and back from it dismisses the dialog.
            getChildFragmentManager().beginTransaction().add(containerId, first).commit();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(isCancelable());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        // For example, BOTTOM gives a full-width window pinned to the bottom edge, and CENTER a
        // window sized to its content in the middle.
        window.setLayout(gravity == Gravity.BOTTOM ? WindowManager.LayoutParams.MATCH_PARENT
                : WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Only the first screen decides here: if it hides the status bar, the window goes
        // fullscreen; otherwise its dark-mode choice asks for dark status-bar icons through
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        if (first != null && !first.isShowStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (first != null && first.isStatusBarDarkMode()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    void navigation(BaseFragment next) {
        // Every pushed screen reports canShowBack as true, while the first screen keeps the
        // default of false.
        next.canBack = true;
        FragmentManager manager = getChildFragmentManager();
        android.app.FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.findFragmentById(containerId);
        // The screen below is hidden rather than removed, so it stays alive; popping the back
        // stack shows it again, and its onHiddenChanged runs onVisible.
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(containerId, next).addToBackStack(null).commitAllowingStateLoss();
    }

    void back() {
        FragmentManager manager = getChildFragmentManager();
        // A count above zero means a pushed screen is showing; at zero the first screen is on top,
        // so the whole dialog is dismissed.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            dismissAllowingStateLoss();
        }
    }
}
