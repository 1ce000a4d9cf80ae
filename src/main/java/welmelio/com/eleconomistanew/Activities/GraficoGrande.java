/*
 * Shows the page at the "url_grafico" extra in a WebView with built-in zoom. A non-cancelable
 * progress dialog is closed when the page finishes loading. A five-second timer also closes it if
 * it is still open, and shows a retry/cancel alert when the web view is not visible on screen.
 * Retry reloads the same URL and cancel closes the screen.
 */
package welmelio.com.eleconomistanew.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import welmelio.com.eleconomistanew.Dialog.DialogAlert;
import welmelio.com.eleconomistanew.R;

public class GraficoGrande extends ActionBarActivity implements DialogAlert.OnAlertClickListener {
    private ImageView img_back;
    private String url_grafico;
    private ProgressDialog progressDialog;
    private WebView webView;
    private Toolbar mToolbar;
    private SystemBarTintManager mStatusBarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grafico_grande);
        img_back = (ImageView)findViewById(R.id.img_back);
        webView = (WebView)findViewById(R.id.web_view);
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

    public void initComponents(){
        // Extras must be present or this throws.
        url_grafico = getIntent().getExtras().getString("url_grafico");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.cargando));
        progressDialog.setCancelable(false);
        progressDialog.show();

        webView.getSettings().setBuiltInZoomControls(true);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // Closes the progress dialog on each finished page load, redirects included.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });

        webView.loadUrl(url_grafico);


        // Runs on the UI thread after 5000 ms. If the page finished first, the dialog is already
        // gone and nothing happens. If not, the dialog is closed and the alert appears only when
        // isShown() is false, meaning the web view or an ancestor is hidden or detached; a visible
        // web view that is still loading gets no alert.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                    if(!webView.isShown()){
                        DialogAlert dialogAlert = DialogAlert.newInstance(0, getString(R.string.error), getString(R.string.reintentar), getString(R.string.cancelar));
                        dialogAlert.setCancelable(false);
                        dialogAlert.show(getSupportFragmentManager(), null);
                    }
                }
            }
        }, 5000);
    }

    @Override
    public void onPossitiveClick(DialogAlert dialog) {
        dialog.dismiss();
        // Reloads without a new progress dialog or timeout timer.
        webView.loadUrl(url_grafico);
    }

    @Override
    public void onNegativeClick(DialogAlert dialog) {
        dialog.dismiss();
        finish();
    }
}
