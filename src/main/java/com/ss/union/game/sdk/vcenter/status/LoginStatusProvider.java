/*
 * Two checks: whether the SDK has initialized, and isAvailable.
 */
package com.ss.union.game.sdk.vcenter.status;

public interface LoginStatusProvider {
    boolean isSdkInitialized();

    boolean isAvailable();
}
