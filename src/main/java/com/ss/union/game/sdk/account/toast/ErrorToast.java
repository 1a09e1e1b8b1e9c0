/*
 * Toasts an error message with its code in parentheses after it, so code -4003 reads as
 * "msg(-4003)".
 */
package com.ss.union.game.sdk.account.toast;

import com.ss.union.game.sdk.framework.utils.ToastUtils;

public class ErrorToast {

    public static void show(int code, String msg) {
        ToastUtils.getInstance().show(msg + "(" + code + ")");
    }
}
