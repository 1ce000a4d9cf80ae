/*
 * Shows the full text of one news item, with an optional header image, and runs scroll effects, a
 * detail download and an ad. onCreate reads the "imagen" extra; with an image, each scroll passes
 * through onScroll, which fades the toolbar in, blends the status bar from black to the primary
 * color and moves the header at half speed. Without an image, the title takes the header's place
 * and the bars get fixed solid colors. initComponents requests the detail by the "id_noticia"
 * extra. The data filter stores the parsed response in a field, and the finish callback renders it
 * from there. A failed request opens a retry/cancel alert, whose buttons come back to this
 * activity.
 */
package welmelio.com.eleconomistanew.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;
import com.manuelpeinado.fadingactionbar.view.ObservableScrollable;
import com.manuelpeinado.fadingactionbar.view.OnScrollChangedCallback;
import com.welmelio.connection.manager.ConnectionDataFilter;
import com.welmelio.connection.manager.HttpConnection;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.picasso.Picasso;
import com.taptap.sonata.SonataAdView;
import com.taptap.sonata.listener.OnSonataAdChangesScreenListener;

import welmelio.com.eleconomistanew.Connection.ConnectionDetalleNoticia;
import welmelio.com.eleconomistanew.Connection.GeneralConnectionListener;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;
import welmelio.com.eleconomistanew.Model.DetalleNoticia;
import welmelio.com.eleconomistanew.Model.ResponseDetalleNoticia;
import welmelio.com.eleconomistanew.R;
import welmelio.com.eleconomistanew.Utils.Constants;

/**
 * Besides scrolling, it receives search-box callbacks, alert button clicks and the ad's
 * full-screen changes.
 */
public class DetalleNoticiaSeleccionada extends ActionBarActivity implements OnScrollChangedCallback, SearchView.OnQueryTextListener, DialogAlert.OnAlertClickListener, OnSonataAdChangesScreenListener {

    private ImageView img_noticia;
    private String id_noticia;
    private TextView txt_titulo, txt_noticia;
    private DetalleNoticia detalleNoticia;
    private ProgressDialog progressDialog;
    private ResponseDetalleNoticia response;
    private Activity activity;
    private Toolbar mToolbar;
    /**
     * The toolbar's own background drawable; only its alpha is changed, so the toolbar keeps its
     * styled background while fading.
     */
    private Drawable mActionBarBackgroundDrawable;
    private SystemBarTintManager mStatusBarManager;
    /**
     * Status-bar tint at the top of the page (black) and once the header has scrolled away
     * (primary color).
     */
    private int mInitialStatusBarColor, mFinalStatusBarColor;
    /**
     * Its height sets the fade distance and it is the view moved for parallax.
     */
    private View mHeader;
    /**
     * Half of the last scroll position already applied; offsetTopAndBottom moves the view relative
     * to where it is, so only the difference may be applied each time.
     */
    private int mLastDampedScroll;
    private ConnectionDetalleNoticia mConnectionDetalle;
    private String url_imagen;
    private LinearLayout lin_relacionados, linearSoanta;
    private int heightToolbar;
    private Object obj;
    private HttpConnection http;
    private MenuItem searchItem;
    private SearchView searchView;
    private SonataAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_noticia);
        mToolbar = (Toolbar) findViewById(R.id.cabecera);
        linearSoanta = (LinearLayout) findViewById(R.id.linear_sonata);
        mActionBarBackgroundDrawable = mToolbar.getBackground();
        setSupportActionBar(mToolbar);
        mStatusBarManager = new SystemBarTintManager(this);
        mStatusBarManager.setStatusBarTintEnabled(true);
        mInitialStatusBarColor = Color.BLACK;
        mFinalStatusBarColor = getResources().getColor(R.color.primaryColor);
        mHeader = findViewById(R.id.img_noticia);
        txt_titulo = (TextView) findViewById(R.id.txt_titulo);
        txt_noticia = (TextView) findViewById(R.id.txt_noticia);
        img_noticia = (ImageView) findViewById(R.id.img_noticia);
        lin_relacionados = (LinearLayout) findViewById(R.id.lin_relacionados);
        ObservableScrollable scrollView = (ObservableScrollable) findViewById(R.id.scroll);
        scrollView.setOnScrollChangedCallback(this);

        // Extras must be present or this throws; a missing "imagen" value is null and takes the
        // no-image branch.
        url_imagen = getIntent().getExtras().getString("imagen");

        if (url_imagen == null) {
            img_noticia.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // On API 16 and up the title is pushed down by the toolbar's minimum height so it
            // starts below the overlaid toolbar; older versions use a fixed 90-pixel top margin.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                params.setMargins(0, mToolbar.getMinimumHeight(), 0, 0);

            } else {
                params.setMargins(0, 90, 0, 0);
            }

            txt_titulo.setLayoutParams(params);
            mHeader = findViewById(R.id.txt_titulo);
            // onScroll does nothing when there is no image, so these solid colors stay for the
            // whole screen.
            mStatusBarManager.setTintColor(getResources().getColor(R.color.primaryColorDark));
            mToolbar.setBackgroundColor(getResources().getColor(R.color.primaryColor));
        } else {
            // Sets the page-top state: t = 0 gives ratio 0, so the toolbar alpha is 0, the status
            // bar is black and the parallax offset is 0.
            onScroll(-1, 0);
            mHeader = findViewById(R.id.img_noticia);
        }
        activity = this;
        initComponents();
    }

    @Override
    public void onResume() {
        super.onResume();
        comScore.onEnterForeground();
        Config.collectLifecycleData(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        comScore.onExitForeground();
        Config.pauseCollectingLifecycleData();

        if (adView != null) {
            adView.hide();
        }
    }

    @Override
    public void onScroll(int l, int t) {

        if (url_imagen != null) { // header es alpha
            int headerTransitionDistance = mHeader.getHeight() - mToolbar.getHeight();
            // Fraction of the fade completed, clamped to 0..1. Example: header 600 px, toolbar 150
            // px gives distance 450; t = 225 gives 0.5, and t of 450 or more gives 1. A distance
            // of 0 or less, e.g. before layout when heights are 0, gives 0 and avoids dividing by
            // zero.
            float headerTransitionPercentage = t <= 0
                    ? 0
                    : headerTransitionDistance <= 0
                    ? 0
                    : (float) Math.min(Math.max(t, 0), headerTransitionDistance)
                    / (float) headerTransitionDistance;
            updateActionBarTransparency(headerTransitionPercentage);
            updateStatusBarColor(headerTransitionPercentage);
            updateParallaxEffect(t);

        }
    }

    private void updateActionBarTransparency(float scrollRatio) {
        // Maps 0..1 to alpha 0..255, e.g. 0.5 gives 127 after truncation.
        int newAlpha = (int) (scrollRatio * 255);
        mActionBarBackgroundDrawable.setAlpha(newAlpha);
        // View.setBackground exists from API 16; older versions get an opaque color instead and so
        // get no fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mToolbar.setBackground(mActionBarBackgroundDrawable);
        } else {
            mToolbar.setBackgroundColor(getResources().getColor(R.color.primaryColor));
        }
    }

    private void updateStatusBarColor(float scrollRatio) {
        // The amount passed is 1 - ratio, so ratio 0 returns the initial black and ratio 1 returns
        // the final primary color.
        int r = interpolate(Color.red(mInitialStatusBarColor), Color.red(mFinalStatusBarColor), 1 - scrollRatio);
        int g = interpolate(Color.green(mInitialStatusBarColor), Color.green(mFinalStatusBarColor), 1 - scrollRatio);
        int b = interpolate(Color.blue(mInitialStatusBarColor), Color.blue(mFinalStatusBarColor), 1 - scrollRatio);
        mStatusBarManager.setTintColor(Color.rgb(r, g, b));
    }

    /**
     * Linear blend per channel: amount 1 gives color1 and amount 0 gives color2. Example: color1
     * 0, color2 200, amount 0.25 gives 150.
     */
    private int interpolate(int color1, int color2, float amount) {
        return (int) (color1 * amount + color2 * (1 - amount));
    }

    private void updateParallaxEffect(int scrollPosition) {
        float damping = 0.5f;
        // The header follows half the scroll. Example: going from t = 0 to t = 100 makes
        // dampedScroll 50 and offset -50, so the header shifts down 50 px and appears to move up
        // at half the content's speed.
        int dampedScroll = (int) (scrollPosition * damping);
        int offset = mLastDampedScroll - dampedScroll;
        mHeader.offsetTopAndBottom(-offset);
        mLastDampedScroll = dampedScroll;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs at the end of onCreate, after url_imagen is known, because the image load below uses
     * it.
     */
    private void initComponents() {
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        id_noticia = getIntent().getExtras().getString("id_noticia");

        // A dedicated Picasso builder so that a failed image load hides the image view instead of
        // leaving an empty header.
        Picasso.Builder picaso = new Picasso.Builder(this);
        picaso.listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                img_noticia.setVisibility(View.GONE);
            }
        });
        picaso.build()
                .load(url_imagen)
                .into(img_noticia);

        // The detail URL is the base constant with the news id appended.
        mConnectionDetalle = new ConnectionDetalleNoticia(this, null, Constants.URL_DETALLE_NOTICIA + id_noticia);
        mConnectionDetalle.addConnectionListener(new GeneralConnectionListener() {

            @Override
            public void onConnectionStart(HttpConnection connection) {
                super.onConnectionStart(connection);

                // The non-cancelable dialog blocks the screen until the finish or error callback
                // dismisses it.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(getResources().getString(R.string.cargando));
                progressDialog.setCancelable(false);
                progressDialog.show();

            }

            @Override
            public void onConnectionFinish(HttpConnection connection) {
                super.onConnectionFinish(connection);
                // response is set by the data filter; if it stayed null, nothing is rendered but
                // the dialog is still closed.
                if (response != null) {
                    getDetalleNoticia();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onConnectionComplete(HttpConnection connection, Object obj) {
                http = connection;
                DetalleNoticiaSeleccionada.this.obj = obj;
            }

            @Override
            public void onConnectionError(HttpConnection connection, Exception e, int id) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // This activity implements the alert's click listener, which handles retry and
                // cancel.
                DialogAlert dialogAlert = DialogAlert.newInstance(0, getString(R.string.error), getString(R.string.reintentar), getString(R.string.cancelar));
                dialogAlert.setCancelable(false);
                dialogAlert.show(getSupportFragmentManager(), null);
                Log.d("Error", mConnectionDetalle.toString());
            }
        });

        mConnectionDetalle.setConnectionDataFilter(filter);
        mConnectionDetalle.request();
        initSoanata();
    }

    /**
     * Adds the ad view to its container and shows it with a screen label; its full-screen changes
     * arrive in onChangeToFullScreen and onChangeToNormalScreen.
     */
    public void initSoanata() {
        adView = new SonataAdView(this);
        linearSoanta.addView(adView);
        adView.show("Detalle de Noticias");
    }

    /**
     * Initialized with the object, so it exists before initComponents installs it. It casts the
     * parsed data to ResponseDetalleNoticia (any other type throws ClassCastException), keeps it
     * for the finish callback and returns it unchanged.
     */
    ConnectionDataFilter filter = new ConnectionDataFilter() {
        @Override
        public Object filter(Object data) {
            response = (ResponseDetalleNoticia) data;
            return data;
        }
    };

    public void getDetalleNoticia() {

        // The null check on detalleNoticia renders the news only once, even when a retry completes
        // again. Only the first element is used, so an empty list throws
        // IndexOutOfBoundsException.
        if (detalleNoticia == null && response != null) {
            detalleNoticia = response.getRoot().getDetalleNoticia().get(0);
            showNoticia();
        }
    }

    public void showNoticia() {
        txt_titulo.setText(detalleNoticia.getTitular());
        txt_noticia.setText(filtraTexto(detalleNoticia.getTexo()));

        // Related rows are added only when there are at least two related items; then one inflated
        // row is added per item.
        if (detalleNoticia.getRelacionados() != null && detalleNoticia.getRelacionados().size() > 1) {
            for (int i = 0; i < detalleNoticia.getRelacionados().size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.layout_relacionados, null, false);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                lin_relacionados.addView(view);
            }
        }
    }

    /**
     * Strips inline link markers. For example, `a (url="x")b(url) c` becomes "a b c". texto must
     * not be null.
     */
    public String filtraTexto(String texto) {

        // The non-greedy .+? stops at the first quote-plus-parenthesis, so several markers on one
        // line are removed one by one instead of in one span.
        String cambio = texto.replaceAll("\\(url=.+?\"\\)", "");
        cambio = cambio.replaceAll("\\(url\\)", "");

        return cambio;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves the SearchView to its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public void onPossitiveClick(DialogAlert dialog) {
        // Retry repeats the same request; its start callback creates and shows a new progress
        // dialog.
        dialog.dismiss();
        mConnectionDetalle.request();
    }

    @Override
    public void onNegativeClick(DialogAlert dialog) {
        dialog.dismiss();
        finish();
    }

    /**
     * Debe ocultar el appBar
     */
    @Override
    public void onChangeToFullScreen() {
        getSupportActionBar().hide();
    }

    /**
     * Debe mostrar nuevamente el appbar
     */
    @Override
    public void onChangeToNormalScreen() {
        getSupportActionBar().show();
    }
}
