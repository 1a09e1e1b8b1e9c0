package com.ss.union.game.sdk.gamecore.service.check.report.model;

/**
 * One line of the integration self-check: what was checked, in which area, and how it went.
 */
public class CheckItem {
    public enum Category {
        INIT, ACCOUNT
    }

    public enum Status {
        PASS, FAIL
    }

    public final Category category;
    public final String message;
    public final Status status;

    public CheckItem(Category category, String message, Status status) {
        this.category = category;
        this.message = message;
        this.status = status;
    }
}
