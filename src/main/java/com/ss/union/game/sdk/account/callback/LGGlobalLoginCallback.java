package com.ss.union.game.sdk.account.callback;

import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * The game's answer for login (method 1), visitor bind (2) and switch (3).
 */
public interface LGGlobalLoginCallback {
    void onSuccess(User user, int loginMethod);

    /**
     * loginMethod is that of the flow that failed, so a failed bind still reports 2.
     */
    void onFail(LGSDKResult result, int loginMethod);
}
