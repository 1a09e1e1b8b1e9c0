package com.ss.union.game.sdk.account;

import com.ss.union.game.sdk.gamecore.service.event.EventReporter;

/**
 * The account screens' analytics events.
 */
public class EventTracker {

    public static void track(String event) {
        EventReporter.instance.report(event);
    }

    public static void trackClick(String name) {
        EventReporter.instance.report("click", name);
    }

    public static void trackWindowShow(String name) {
        EventReporter.instance.report(name);
    }

    public static void trackClose(int loginType) {
        EventReporter.instance.report("close", loginType);
    }

    public static void trackLoginWay(int loginType, String way) {
        EventReporter.instance.report("login_way", loginType, way);
    }

    public static void trackLoginStart() {
        EventReporter.instance.report("login_start");
    }

    public static void trackLoginStart(String way, String type) {
        EventReporter.instance.report("login_start", way, type);
    }

    public static void trackLoginResult(String way, boolean success, int code) {
        EventReporter.instance.report("login_result", way, success, code);
    }

    public static void trackResult(String event, boolean ok) {
        EventReporter.instance.report(event, ok);
    }
}
