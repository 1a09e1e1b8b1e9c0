/*
 * Lets the player type a nickname and saves it through AccountRequests.updateNickName, reporting
 * to the INickNameUpdate in the callback field. scene and callback are set on the fragment
 * directly rather than through the Bundle, so they must be in place before it starts: initArgument
 * only checks that callback is present. On success the page closes before the saved name is passed
 * on; on failure it only shows the message and stays open for another try.
 */
package com.ss.union.game.sdk.nickname;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.account.request.AccountRequests;
import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * Asks for a nickname and saves it on the backend; cancel reports -1004.
 */
public class NickNameFragment extends BaseFragment {
    /**
     * Compared with NickNameManager.SCENE_UPDATE to pick the title: that scene shows the
     * change-nickname title, and any other value shows the set-nickname title.
     */
    int scene;
    INickNameUpdate callback;
    private EditText input;

    @Override
    protected String getLayoutId() {
        return "lg_fragment_nickname";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // The Bundle is not read; a null callback makes this return false.
        return callback != null;
    }

    @Override
    protected void initView() {
        input = (EditText) findViewById("lg_nickname_input");
        ((TextView) findViewById("lg_nickname_title")).setText(scene == NickNameManager.SCENE_UPDATE ? "修改昵称" : "设置昵称");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById("lg_nickname_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input of only spaces trims to empty and is refused with a prompt, without
                // sending a request.
                String name = input.getText().toString().trim();
                if (name.isEmpty()) {
                    toast("请输入昵称");
                    return;
                }
                AccountRequests.updateNickName(name, new INickNameUpdate() {
                    @Override
                    public void onSuccess(String nickName) {
                        // close runs before the callback, so the page is gone by the time the
                        // caller hears of the new name.
                        close();
                        callback.onSuccess(nickName);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The caller's callback is not told of this failure; the page stays open.
                        toast(msg);
                    }
                });
            }
        });
        findViewById("lg_nickname_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As on success, the page closes before the callback is told.
                close();
                callback.onFail(-1004, "您好，您已取消操作");
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
