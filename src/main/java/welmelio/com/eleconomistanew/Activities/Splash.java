/*
 * Shows an animated splash, prepares the Adobe Config, and after two seconds in the foreground
 * checks for a network. With a network it opens Main and finishes. Without one it shows a
 * non-cancelable alert whose only button closes the splash.
 */
package welmelio.com.eleconomistanew.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;

import welmelio.com.eleconomistanew.Dialog.DialogAlert;
import welmelio.com.eleconomistanew.R;

public class Splash extends FragmentActivity implements DialogAlert.OnAlertClickListener {

    private Activity activity;

    private final Handler handler = new Handler();

    /**
     * Opens Main or shows the alert. It runs once, two seconds after the splash comes to the
     * front, and leaving the splash before then stops it.
     */
    private Runnable abrirMain;

    @Override
    public void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        setContentView(R.layout.splash);
        Config.setContext(getApplicationContext());
        Config.setDebugLogging(false);
        activity = this;
        ImageView imgImageView = (ImageView) findViewById(R.id.progress);
        // The ImageView's drawable must be an AnimationDrawable or the cast throws; start() then
        // plays its frames.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgImageView.getDrawable();
        animationDrawable.start();
        abrirMain = new Runnable() {
            @Override
            public void run() {
                // Clearing the field first stops onResume from posting the check again, so
                // returning to the screen after the alert shows does not repeat it.
                abrirMain = null;
                //Compruebo si hay conexión
                if (isOnline()) {
                    Intent intent = new Intent(activity,Main.class);
                    ActivityCompat.startActivity(activity,intent,new Bundle());
                    finish();
                } else {
                    // Only a positive button text is given, and its click finishes the splash.
                    DialogAlert dialogAlert = DialogAlert.newInstance(0,getString(R.string.sin_conexion),getString(R.string.aceptar),null);
                    dialogAlert.setCancelable(false);
                    dialogAlert.show(getSupportFragmentManager(),null);
                }
            }
        };
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null and counts as offline; a network that is still connecting
        // counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onResume(){
        super.onResume();
        comScore.onEnterForeground();
        Config.collectLifecycleData(this);
        // Posted only while the runnable has not yet run, and each resume restarts the full
        // two-second wait.
        if (abrirMain != null) {
            handler.postDelayed(abrirMain, 2000);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Leaving before the delay ends cancels the pending run, and the next resume posts it
        // again.
        handler.removeCallbacks(abrirMain);
        comScore.onExitForeground();
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public void onPossitiveClick(DialogAlert dialog) {
        dialog.dismiss();
        finish();
    }

    @Override
    public void onNegativeClick(DialogAlert dialog) {

    }
}
