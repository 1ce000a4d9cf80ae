package com.taptap.sonata;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Stand-in for the Sonata ad SDK's helpers (not served): fade animations and dp to px.
 */
public class Utils {

    public static Animation getInAnimationVideo() {
        return fade(0, 1, 500);
    }

    public static Animation getOutAnimationVideo() {
        return fade(1, 0, 500);
    }

    public static Animation getViewSimpleAnimationIn() {
        return fade(0, 1, 300);
    }

    public static int dpTopx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static Animation fade(float from, float to, long millis) {
        Animation anim = new AlphaAnimation(from, to);
        anim.setDuration(millis);
        return anim;
    }
}
