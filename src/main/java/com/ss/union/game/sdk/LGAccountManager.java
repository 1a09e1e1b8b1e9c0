/*
 * Static entry point that returns AccountServiceImpl.getInstance() as the game-facing
 * LGSDKAccountService.
 */
package com.ss.union.game.sdk;

import com.ss.union.game.sdk.account.LGSDKAccountService;
import com.ss.union.game.sdk.account.impl.AccountServiceImpl;

public class LGAccountManager {

    public static LGSDKAccountService getAccountService() {
        return AccountServiceImpl.getInstance();
    }
}
