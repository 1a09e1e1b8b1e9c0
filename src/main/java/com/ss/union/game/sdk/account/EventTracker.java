/*
 * Forwards account-screen analytics to EventReporter.INSTANCE.report. track and trackWindowShow
 * pass the caller's name as the event. The other methods use a fixed event name (click, close,
 * login_way, login_start, login_result) followed by their arguments in order.
 */
package com.ss.union.game.sdk.account;

import com.ss.union.game.sdk.gamecore.service.event.EventReporter;

/**
 * The account screens' analytics events.
 */
public class EventTracker {

    public static void track(String event) {
        EventReporter.INSTANCE.report(event);
    }

    public static void trackClick(String name) {
        EventReporter.INSTANCE.report("click", name);
    }

    public static void trackWindowShow(String name) {
        EventReporter.INSTANCE.report(name);
    }

    public static void trackClose(int loginType) {
        EventReporter.INSTANCE.report("close", loginType);
    }

    public static void trackLoginWay(int loginType, String way) {
        EventReporter.INSTANCE.report("login_way", loginType, way);
    }

    public static void trackLoginStart() {
        EventReporter.INSTANCE.report("login_start");
    }

    /**
     * Reports the same login_start event as the bare form, with way and type appended.
     */
    public static void trackLoginStart(String way, String type) {
        EventReporter.INSTANCE.report("login_start", way, type);
    }

    public static void trackLoginResult(String way, boolean success, int code) {
        EventReporter.INSTANCE.report("login_result", way, success, code);
    }

    /**
     * The event name comes from the caller, and ok is the only value added.
     */
    public static void trackResult(String event, boolean ok) {
        EventReporter.INSTANCE.report(event, ok);
    }
}
