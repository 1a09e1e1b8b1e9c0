package com.ss.union.game.sdk.vcenter.status;

import com.ss.union.game.sdk.gamecore.service.device.DeviceChecker;
import com.ss.union.game.sdk.vcenter.VBridge;

/**
 * Reports login readiness through a lazily created singleton; it is available only when the device
 * check passes and the bridge is connected.
 */
public class LoginStatus implements LoginStatusProvider {

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static class Holder {
        private static final LoginStatus INSTANCE = new LoginStatus();
    }

    @Override
    public boolean isSdkInitialized() {
        return DeviceChecker.isSupported();
    }

    @Override
    public boolean isAvailable() {
        if (isSdkInitialized() && VBridge.getInstance().isConnected()) {
            return true;
        }
        return false;
    }

    public static LoginStatus getInstance() {
        return Holder.INSTANCE;
    }

    private LoginStatus() {
    }
}
