package com.taptap.sonata;

import android.content.Context;

/**
 * Stand-in for the Sonata ad SDK's tracking (an ad service, not served): each event is a log
 * line, sent nowhere.
 */
public class EventManager {

    public static void eventShowAd(Context context, SonataAdInfo ad) {
        Logger.i("Event show ad " + ad.getPath(), 2);
    }

    public static void eventEndVideoVisualization(SonataAdInfo ad, int position) {
        Logger.i("Event end video " + ad.getPath() + " at " + position + " ms", 2);
    }

    public static void eventClickCreative(Context context, SonataAdInfo ad) {
        Logger.i("Event click " + ad.getPath(), 2);
    }
}
