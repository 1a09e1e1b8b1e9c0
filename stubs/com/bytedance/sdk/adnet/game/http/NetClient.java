/*
 * Stand-in for the HTTP library's client (the library cannot be had here); the wire work is done by
 * OkHttp.
 */
package com.bytedance.sdk.adnet.game.http;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Shared by every request: the connection pool, the host resolver, the common params and headers,
 * and cancellation by tag.
 */
public class NetClient {
    private final Map<String, String> commonParams = new LinkedHashMap<>();
    private final Map<String, String> commonHeaders = new LinkedHashMap<>();
    private volatile Dns dns = Dns.SYSTEM;
    private final OkHttpClient okHttp = new OkHttpClient.Builder().dns(new okhttp3.Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            List<InetAddress> addresses = dns.lookup(hostname);
            if (addresses == null || addresses.isEmpty()) {
                throw new UnknownHostException(hostname);
            }
            return addresses;
        }
    }).build();

    public void setDns(Dns dns) {
        this.dns = dns;
    }

    public Map<String, String> commonParams() {
        return commonParams;
    }

    public Map<String, String> commonHeaders() {
        return commonHeaders;
    }

    public OkHttpClient okHttp() {
        return okHttp;
    }

    public void cancel(Object tag) {
        for (Call call : okHttp.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttp.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        okHttp.dispatcher().cancelAll();
    }
}
