package com.ss.union.game.sdk.gamecore.service.check.report;

import com.ss.union.game.sdk.base.util.log.Logger;
import com.ss.union.game.sdk.gamecore.service.check.report.model.CheckItem;

/**
 * Writes the integration self-check to the log, for the game's developer to read.
 */
public class CheckReporter {
    private static final CheckReporter INSTANCE = new CheckReporter();

    public static CheckReporter getInstance() {
        return INSTANCE;
    }

    public void report(CheckItem.Category category, String message, CheckItem.Status status) {
        // Each line is tagged "LGCheck" and reads as category, status, message, for example "INIT
        // PASS ...".
        Logger.logWithTag("LGCheck", category + " " + status + " " + message);
    }
}
