package com.taptap.sonata;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;

import com.taptap.sonata.listener.OnSonataAdChangesScreenListener;
import com.taptap.sonata.listener.OnSonataAdListener;

/**
 * Stand-in for the Sonata ad SDK's banner view (an ad service, not served): there is no ad server,
 * so show() finds no ad; it closes an ad shown in its window and switches that window in and out
 * of full screen, telling the screen that shows it, and landscape.
 */
public class SonataAdView extends FrameLayout {

    public OnSonataAdListener listener = new OnSonataAdListener() {
    };

    public boolean isOrientationChangedBySonata = false;

    private Integer mAppOrientation;

    public SonataAdView(Context context) {
        super(context);
    }

    public void show(String placement) {
        Logger.d("No ad server: no ad for " + placement, 2);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void hideAd(String motive) {
        ViewGroup content = (ViewGroup) getRootView().findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof SonataContainerVideo) {
                ((SonataContainerVideo) content.getChildAt(i)).cancel(motive);
            }
        }
    }

    public void setFullScreenMode() {
        Activity activity = (Activity) getContext();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        OnSonataAdChangesScreenListener screen = screen();
        if (screen != null) {
            screen.onChangeToFullScreen();
        }
    }

    public void setNormalScreenMode() {
        Activity activity = (Activity) getContext();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        OnSonataAdChangesScreenListener screen = screen();
        if (screen != null) {
            screen.onChangeToNormalScreen();
        }
    }

    /**
     * The screen that shows this view: the activity when it is a listener, else the added fragment
     * whose view holds this view when that fragment is one; null when neither is.
     */
    private OnSonataAdChangesScreenListener screen() {
        if (getContext() instanceof OnSonataAdChangesScreenListener) {
            return (OnSonataAdChangesScreenListener) getContext();
        }
        List<Fragment> fragments = getContext() instanceof FragmentActivity
                ? ((FragmentActivity) getContext()).getSupportFragmentManager().getFragments() : null;
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isAdded()) {
                    for (View view = this; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                        if (view == fragment.getView()) {
                            return fragment instanceof OnSonataAdChangesScreenListener ? (OnSonataAdChangesScreenListener) fragment : null;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 2 asks for landscape, keeping the app's own orientation; 0 gives that orientation back.
     */
    public void setOrientationConfig(int config, Activity target) {
        Activity activity = target != null ? target : (Activity) getContext();
        if (config == 2) {
            if (mAppOrientation == null) {
                mAppOrientation = activity.getRequestedOrientation();
            }
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (config == 0 && mAppOrientation != null) {
            activity.setRequestedOrientation(mAppOrientation);
            mAppOrientation = null;
        }
    }
}
