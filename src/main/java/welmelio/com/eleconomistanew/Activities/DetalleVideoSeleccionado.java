/*
 * Plays the video given by the "video" extra in a VideoView with standard media controls. A
 * non-cancelable progress dialog appears before playback is requested and is closed once the
 * player is prepared or reports an error. The back image closes the screen, and each resume
 * re-applies the status-bar tint and restarts analytics lifecycle collection.
 */
package welmelio.com.eleconomistanew.Activities;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import welmelio.com.eleconomistanew.R;

public class DetalleVideoSeleccionado extends ActionBarActivity {

    private ImageView img_back;
    private VideoView video;
    private ProgressDialog progressDialog;
    private Toolbar mToolbar;
    private SystemBarTintManager mStatusBarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_video);

        img_back = (ImageView) findViewById(R.id.img_back);
        video = (VideoView) findViewById(R.id.video);
        mStatusBarManager = new SystemBarTintManager(this);
        mStatusBarManager.setStatusBarTintEnabled(true);
        initComponents();
    }

    @Override
    public void onResume() {
        super.onResume();
        comScore.onEnterForeground();
        Config.collectLifecycleData(this);
        // Tint is applied on every resume rather than once in onCreate.
        mStatusBarManager.setTintColor(getResources().getColor(R.color.primaryColorDark));
    }

    @Override
    public void onPause() {
        super.onPause();
        comScore.onExitForeground();
        Config.pauseCollectingLifecycleData();
    }

    private void initComponents() {

        // Shown before the URI is set so that it covers buffering; one of the two listeners below
        // closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.cargando));
        progressDialog.setCancelable(false);
        progressDialog.show();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Returning false lets VideoView run its default error handling after the dialog
                // is closed.
                return false;
            }
        });

        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(getIntent().getExtras().getString("video")));
        // start may be called before preparation; VideoView begins playback once the player is
        // prepared.
        video.start();

    }
}
