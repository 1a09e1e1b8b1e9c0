/*
 * Stand-in for the HTTP library's repackaged OkHttp Dns (the library cannot be had here).
 */
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * Turns a host name into addresses. SYSTEM asks the system resolver and answers null for a host it
 * cannot resolve.
 */
public interface Dns {
    Dns SYSTEM = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) {
            try {
                return Arrays.asList(InetAddress.getAllByName(hostname));
            } catch (UnknownHostException e) {
                // OkHttp throws UnknownHostException here; this returns null.
                return null;
            }
        }
    };

    List<InetAddress> lookup(String hostname);
}
