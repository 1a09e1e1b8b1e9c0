/*
 * Stand-in for the HTTPDNS SDK's settings interface (the SDK cannot be had here).
 */
package com.bytedance.sdk.dns.sdk.inter;

import android.content.Context;

public interface IDNSDepend {
    Context getContext();

    String aid();

    boolean debug();

    String[] preLoadDomains();

    String[] getConfigServers();
}
