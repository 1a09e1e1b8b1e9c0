/*
 * Stand-in for the sign-in SDK (not available here): it keeps the configuration it is started with.
 */
package com.ss.android.account;

import com.ss.android.TTAccountConfig;

public class TTAccountInit {
    private static TTAccountConfig config;

    public static void init(TTAccountConfig accountConfig) {
        config = accountConfig;
    }

    public static TTAccountConfig getConfig() {
        return config;
    }
}
