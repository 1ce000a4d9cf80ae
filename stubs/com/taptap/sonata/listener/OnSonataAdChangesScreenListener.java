package com.taptap.sonata.listener;

/**
 * Stand-in for the Sonata ad SDK (not served): a screen told that an ad takes or leaves the full
 * screen.
 */
public interface OnSonataAdChangesScreenListener {

    void onChangeToFullScreen();

    void onChangeToNormalScreen();
}
