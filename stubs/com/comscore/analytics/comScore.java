package com.comscore.analytics;

/**
 * Stand-in for comScore's analytics (not served): it only notes whether the app is in the
 * foreground and sends nothing anywhere.
 */
public class comScore {

    private static boolean foreground;

    public static void onEnterForeground() {
        foreground = true;
    }

    public static void onExitForeground() {
        foreground = false;
    }
}
