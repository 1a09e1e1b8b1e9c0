package com.ss.union.game.sdk.account.result;

/**
 * The carrier's answer for this device: its masked number and the carrier's name.
 */
public class LGCarrierQueryResult {
    /**
     * Both fields are fixed at construction and may be null, since nothing here checks them.
     */
    public final String maskedPhone;
    public final String carrier;

    public LGCarrierQueryResult(String maskedPhone, String carrier) {
        this.maskedPhone = maskedPhone;
        this.carrier = carrier;
    }
}
