/*
 * Dialog body for real-name verification: it reads a name and an ID number, checks both locally
 * through RealNameManager, and only then sends them through AccountRequests.verifyRealName. The
 * callback field must be set before the dialog shows, and RealNameManager.verifyRealName does so.
 * Success closes the dialog and passes on the backend's isSuccess and isAdult. A backend failure
 * only toasts its message and leaves the dialog open for another try. Cancel closes the dialog and
 * reports -1004.
 */
package com.ss.union.game.sdk.realname;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ss.union.game.sdk.account.request.AccountRequests;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

public class RealNameFragment extends BaseFragment {
    LGRealNameCallback callback;
    private EditText nameInput;
    private EditText idInput;

    @Override
    protected String getLayoutId() {
        return "lg_fragment_real_name";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // Reports whether a callback was set; the confirm and cancel paths below both call it.
        return callback != null;
    }

    @Override
    protected void initView() {
        nameInput = (EditText) findViewById("lg_real_name_input");
        idInput = (EditText) findViewById("lg_real_name_id_input");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById("lg_real_name_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so spaces around the text never fail the checks.
                String name = nameInput.getText().toString().trim();
                String id = idInput.getText().toString().trim();
                if (!RealNameManager.isValidName(name)) {
                    toast("请输入正确的姓名");
                    return;
                }
                if (!RealNameManager.isValidIdNumber(id)) {
                    toast("请输入正确的身份证号");
                    return;
                }
                AccountRequests.verifyRealName(name, id, new LGRealNameCallback() {
                    @Override
                    public void onSuccess(boolean isSuccess, boolean isAdult) {
                        // Closed first, so the dialog is gone before the caller's code runs.
                        close();
                        callback.onSuccess(isSuccess, isAdult);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        toast(msg);
                    }
                });
            }
        });
        findViewById("lg_real_name_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                callback.onFail(-1004, "您好，您已取消操作");
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
