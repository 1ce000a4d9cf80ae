package com.taptap.sonata;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the Sonata ad SDK's controls (not served): a button with a word for close, expand,
 * collapse, mute and unmute, the countdown text, and where each sits in the ad.
 */
public class UtilsResources {

    private static final int WRAP = RelativeLayout.LayoutParams.WRAP_CONTENT;

    public static Button getDefaultCloseButton(Context context, String text) {
        return button(context, text, "Cerrar");
    }

    public static Button getDefaultExpandButton(Context context, String text) {
        return button(context, text, "Ampliar");
    }

    public static Button getDefaultCollapseButton(Context context, String text) {
        return button(context, text, "Reducir");
    }

    public static Button getDefaultMuteButton(Context context, String text) {
        return button(context, text, "Silenciar");
    }

    public static Button getDefaultUnmuteButton(Context context, String text) {
        return button(context, text, "Sonido");
    }

    /** The countdown sits below the close button, at the right. */
    public static TextView getDefaultCountDown(Context context, int closeButtonId, SonataAdInfo ad, String text) {
        TextView countDown = new TextView(context);
        countDown.setTextColor(Color.WHITE);
        if (text != null) {
            countDown.setText(text);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP, WRAP);
        params.addRule(RelativeLayout.BELOW, closeButtonId);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        countDown.setLayoutParams(params);
        return countDown;
    }

    public static RelativeLayout.LayoutParams getLabelParams(RelativeLayout.LayoutParams params, SonataAdInfo ad) {
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        return params;
    }

    public static RelativeLayout.LayoutParams getCloseButtonsParams(Context context, RelativeLayout.LayoutParams params, SonataAdInfo ad) {
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return params;
    }

    public static RelativeLayout.LayoutParams getExpandedButtonsParams(RelativeLayout.LayoutParams params, SonataAdInfo ad, int closeButtonId) {
        params.addRule(RelativeLayout.LEFT_OF, closeButtonId);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    public static RelativeLayout.LayoutParams getSoundsButtonsParams(RelativeLayout.LayoutParams params, SonataAdInfo ad,
            int closeButtonId, int expandButtonId, boolean withExpandButton) {
        params.addRule(RelativeLayout.LEFT_OF, withExpandButton ? expandButtonId : closeButtonId);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    /** A button with the given text, or its default word when none is given. */
    private static Button button(Context context, String text, String word) {
        Button button = new Button(context);
        button.setText(text != null ? text : word);
        button.setLayoutParams(new RelativeLayout.LayoutParams(WRAP, WRAP));
        return button;
    }
}
