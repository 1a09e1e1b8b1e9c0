package com.ss.union.game.sdk.gamecore.service.check.report.model;

/**
 * A line of the integration self-check: the area checked and how it went.
 */
public class CheckItem {
    /**
     * Enum names are printed unchanged in the report lines.
     */
    public enum Category {
        INIT, ACCOUNT
    }

    public enum Status {
        PASS, FAIL
    }
}
