package com.taptap.sonata.listener;

import com.taptap.sonata.SonataAdView;

/**
 * Stand-in for the Sonata ad SDK (not served): told when an ad is shown and closed.
 */
public interface OnSonataAdListener {

    default void onAdShown(SonataAdView adView) {
    }

    default void onAdClosed(SonataAdView adView, String motive) {
    }
}
