/*
 * Resolves a host name to a list of addresses. A lookup goes to AdDNSSdk only when init has run
 * and the caller passes a non-empty aid; otherwise it goes straight to OkHttp's Dns.SYSTEM. init
 * and lookup share the volatile flag and both lock the class, so a lookup never runs partway
 * through init. Neither path returns null: a null result from the system resolver becomes an empty
 * list.
 */
package com.ss.union.game.sdk.dns;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Dns;
import com.bytedance.sdk.dns.AdDNSSdk;
import com.bytedance.sdk.dns.sdk.inter.IDNSDepend;
import com.ss.union.game.sdk.base.util.log.Logger;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Chooses between the AdDNSSdk resolver and the system resolver depending on whether init has
 * been called.
 */
public class DnsUtils {
    private static final String TAG = "VDNSUtils";
    private static volatile boolean initialized;

    public static synchronized void init(final Context context, final String aid) {
        Logger.logWithTag(TAG, "start init");
        // Set before the SDK is configured and never cleared in this class, so once init has been
        // entered, every later lookup with a non-empty aid takes the SDK path.
        initialized = true;
        AdDNSSdk.getInstance().init(new IDNSDepend() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public String aid() {
                return aid;
            }

            @Override
            public boolean debug() {
                return false;
            }

            @Override
            public String[] preLoadDomains() {
                return new String[0];
            }

            @Override
            public String[] getConfigServers() {
                return new String[]{"dnsconfig.example"};
            }

        });
    }

    private static List<InetAddress> lookupWithAdDns(final String aid, final String host) {
        List<InetAddress> addresses = AdDNSSdk.getInstance().lookup(aid, host);
        if (addresses != null && addresses.size() > 0) {
            return addresses;
        } else {
            // A null or zero-size SDK answer falls back to the system resolver, so a host the SDK
            // cannot resolve still gets a normal lookup.
            addresses = Dns.SYSTEM.lookup(host);
            return addresses == null ? new ArrayList<>() : addresses;
        }
    }


    private static List<InetAddress> lookupSystemDns(final String aid, final String host) {
        List<InetAddress> addresses = Dns.SYSTEM.lookup(host);
        return addresses == null ? new ArrayList<>() : addresses;
    }

    static synchronized List<InetAddress> lookup(String aid, final String host) {
        // Example: after init, lookup("", host) still takes the system path because the aid is
        // empty.
        if (!initialized || TextUtils.isEmpty(aid)) {
            Logger.logWithTag(TAG, "lookup hasInit false " + aid);
            return lookupSystemDns(aid, host);
        } else {
            Logger.logWithTag(TAG, "lookup hasInit true");
            return lookupWithAdDns(aid, host);
        }
    }
}
