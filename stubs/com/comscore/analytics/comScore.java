package com.comscore.analytics;

/**
 * Stand-in for comScore's analytics (not served): the screens' foreground calls record nothing and
 * send nothing anywhere.
 */
public class comScore {

    public static void onEnterForeground() {
    }

    public static void onExitForeground() {
    }
}
