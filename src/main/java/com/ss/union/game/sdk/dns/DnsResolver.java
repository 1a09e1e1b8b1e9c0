package com.ss.union.game.sdk.dns;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Dns;

import java.net.InetAddress;
import java.util.List;

/**
 * The HTTP stack's resolver: asks DnsUtils, with the app id given at init.
 */
public class DnsResolver implements Dns {
    private final String aid;

    public DnsResolver(String aid) {
        this.aid = aid;
    }

    @Override
    public List<InetAddress> lookup(String hostname) {
        return DnsUtils.lookup(aid, hostname);
    }
}
