/*
 * Stand-in for the HTTPDNS SDK (the SDK and its servers cannot be had here): it resolves through the
 * system resolver and keeps the answers per host.
 */
package com.bytedance.sdk.dns;

import com.bytedance.sdk.dns.sdk.inter.IDNSDepend;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdDNSSdk {
    private static final AdDNSSdk INSTANCE = new AdDNSSdk();
    private final Map<String, List<InetAddress>> cache = new ConcurrentHashMap<>();
    private volatile IDNSDepend depend;

    public static AdDNSSdk getInstance() {
        return INSTANCE;
    }

    public void init(IDNSDepend depend) {
        this.depend = depend;
        for (String host : depend.preLoadDomains()) {
            lookup(depend.aid(), host);
        }
    }

    /**
     * Null before init, for another app id, or for a host that does not resolve.
     */
    public List<InetAddress> lookup(String aid, String host) {
        IDNSDepend d = depend;
        if (d == null || !d.aid().equals(aid)) {
            return null;
        }
        List<InetAddress> addresses = cache.get(host);
        if (addresses == null) {
            try {
                addresses = new ArrayList<>(Arrays.asList(InetAddress.getAllByName(host)));
                cache.put(host, addresses);
            } catch (Exception e) {
                return null;
            }
        }
        return addresses;
    }
}
