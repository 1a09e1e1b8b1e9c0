/*
 * Stand-in for the image compressor library (not served by any registry).
 */
package com.ss.union.game.sdk.core.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
