package com.manuelpeinado.fadingactionbar.view;

/**
 * Stand-in for FadingActionBar's scroll callback (not served): told the new scroll position.
 */
public interface OnScrollChangedCallback {

    void onScroll(int l, int t);
}
