package com.ss.union.game.sdk.gamecore.service.check.report;

import com.ss.union.game.sdk.base.util.log.Logger;
import com.ss.union.game.sdk.gamecore.service.check.report.model.CheckItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the integration self-check, for the game's developer to read.
 */
public class CheckReporter {
    private static final CheckReporter INSTANCE = new CheckReporter();
    private final List<CheckItem> items = new ArrayList<>();

    public static CheckReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(CheckItem.Category category, String message, CheckItem.Status status) {
        items.add(new CheckItem(category, message, status));
        Logger.logWithTag("LGCheck", category + " " + status + " " + message);
    }

    public synchronized List<CheckItem> getItems() {
        return new ArrayList<>(items);
    }
}
