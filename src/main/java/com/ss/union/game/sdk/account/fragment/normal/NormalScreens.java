package com.ss.union.game.sdk.account.fragment.normal;

import android.os.Bundle;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentDialogHost;

final class NormalScreens {

    /**
     * Opens the screen over the given one, or in a new dialog when there is none.
     */
    static void show(BaseFragment from, BaseFragment screen, boolean showCloseBtn) {
        Bundle args = new Bundle();
        // This key matches the one BaseOneKeyFragment.isShowCloseBtn reads.
        args.putBoolean("key_is_show_close_btn", showCloseBtn);
        // This replaces any arguments the screen already had.
        screen.setArguments(args);
        if (from != null) {
            from.navigation(screen);
        } else {
            new FragmentDialogHost(screen).show();
        }
    }
}
