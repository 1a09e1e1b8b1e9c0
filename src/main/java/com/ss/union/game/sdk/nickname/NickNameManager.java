package com.ss.union.game.sdk.nickname;

import android.text.TextUtils;

import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.common.dialog.FragmentDialogHost;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.gamecore.service.config.SdkConfig;
import com.ss.union.game.sdk.nickname.callback.NickNameFlowCallback;

/**
 * The nickname dialog: asked for after a sign-in when the account has none, or opened by the game
 * to change it (scene 4).
 */
public class NickNameManager {
    /**
     * Scene 4 gives the dialog the title for changing a nickname. Any other scene gets the title
     * for setting one.
     */
    static final int SCENE_UPDATE = 4;

    public static boolean needSetNickName(User user) {
        // A nickname is needed only when the settings turn nicknames on and the account has none.
        // A null user never needs one.
        return user != null && SdkConfig.LoginConfig.isNickNameEnabled() && TextUtils.isEmpty(user.nickname);
    }

    /**
     * The flow goes on once the nickname is saved or the dialog is skipped.
     */
    public static void showSetNickName(int loginMethod, final NickNameFlowCallback callback) {
        // Success and failure, cancel included, both continue the flow. A skipped nickname
        // therefore never blocks sign-in.
        show(loginMethod, new INickNameUpdate() {
            @Override
            public void onSuccess(String nickName) {
                callback.onFinish();
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFinish();
            }
        });
    }

    public static void showUpdate(int scene, INickNameUpdate callback) {
        show(scene, callback);
    }

    private static void show(int scene, INickNameUpdate callback) {
        NickNameFragment fragment = new NickNameFragment();
        fragment.scene = scene;
        fragment.callback = callback;
        new FragmentDialogHost(fragment).show();
    }
}
