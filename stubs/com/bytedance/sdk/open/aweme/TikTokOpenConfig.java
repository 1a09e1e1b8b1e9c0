/*
 * Stand-in for the Douyin open SDK (the Douyin app cannot be had here): the game's client key.
 */
package com.bytedance.sdk.open.aweme;

public class TikTokOpenConfig {
    final String clientKey;

    public TikTokOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
