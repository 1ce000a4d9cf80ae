package com.manuelpeinado.fadingactionbar.view;

/**
 * Stand-in for FadingActionBar's observable scrollable (not served).
 */
public interface ObservableScrollable {

    void setOnScrollChangedCallback(OnScrollChangedCallback callback);
}
