/*
 * initComponents reads the id and name extras, wires the back and favourite buttons, then builds
 * one ConnectionDetalleIndice for URL_DETALLE_INDICE plus the id and requests it. The connection's
 * data filter stores the parsed ResponseDetalleIndice in response, and onConnectionFinish uses it
 * to place the first fragment. The fragments then read the data back through getEstadisticas,
 * getGraficos and getValores, and move on through loadValor and loadEstadisticas. A failed load
 * shows a DialogAlert whose buttons call back into onPossitiveClick to retry or onNegativeClick to
 * close the screen.
 */
package welmelio.com.eleconomistanew.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.welmelio.connection.manager.ConnectionDataFilter;
import com.welmelio.connection.manager.HttpConnection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import welmelio.com.eleconomistanew.Connection.ConnectionDetalleIndice;
import welmelio.com.eleconomistanew.Connection.GeneralConnectionListener;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;
import welmelio.com.eleconomistanew.Fragments.FragmentDescripcionIndice;
import welmelio.com.eleconomistanew.Fragments.FragmentDescripcionValor;
import welmelio.com.eleconomistanew.Fragments.FragmentEstadisticas;
import welmelio.com.eleconomistanew.Model.Composiciones;
import welmelio.com.eleconomistanew.Model.Estadisticas;
import welmelio.com.eleconomistanew.Model.GraficosIndices;
import welmelio.com.eleconomistanew.Model.ResponseDetalleIndice;
import welmelio.com.eleconomistanew.R;
import welmelio.com.eleconomistanew.Utils.Constants;
import welmelio.com.eleconomistanew.Utils.PreferenceHelper;

/**
 * Loads an index or quote by the "id_indice" extra. An index (with composiciones) opens on
 * FragmentDescripcionIndice, a single quote on FragmentDescripcionValor; its components and
 * statistics open on the back stack. The star saves or removes the shown quote in favourites.
 */
public class DetalleIndice extends ActionBarActivity implements DialogAlert.OnAlertClickListener {

    private TextView txt_indice;
    private ImageButton imgb_favorito;
    private ImageView img_back;
    /**
     * Tinting is enabled once in onCreate; the colour is applied again on every onResume.
     */
    private SystemBarTintManager mStatusBarManager;
    private ProgressDialog progressDialog;
    private ConnectionDetalleIndice connectionDetalleIndice;
    /**
     * Stays null until the data filter runs, and the getters below dereference it, so they must
     * only be called after a successful load.
     */
    private ResponseDetalleIndice response;
    /**
     * Starts as the extra's value. The favourite star and showDescripcion use whatever value it
     * holds at the moment, so setIdIndice changes what both act on.
     */
    private String idIndice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_indice);
        txt_indice = (TextView) findViewById(R.id.txt_indice);
        imgb_favorito = (ImageButton) findViewById(R.id.imgb_favorito);
        img_back = (ImageView) findViewById(R.id.img_back);
        mStatusBarManager = new SystemBarTintManager(this);
        mStatusBarManager.setStatusBarTintEnabled(true);
        initComponents();
    }

    @Override
    public void onResume() {
        super.onResume();
        comScore.onEnterForeground();
        Config.collectLifecycleData(this);
        mStatusBarManager.setTintColor(getResources().getColor(R.color.primaryColorDark));
    }

    @Override
    public void onPause() {
        super.onPause();
        comScore.onExitForeground();
        Config.pauseCollectingLifecycleData();
    }

    private void initComponents() {
        // idIndice is appended to URL_DETALLE_INDICE below, so it must be read before the
        // connection is built.
        idIndice = getIntent().getExtras().getString(Constants.ID_INDICE);
        txt_indice.setText(getIntent().getExtras().getString(Constants.NOMBRE_INDICE));
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgb_favorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new set is saved each time, as PreferenceHelper asks.
                PreferenceHelper preferenceHelper = PreferenceHelper.newInstance(DetalleIndice.this, Constants.SHARED_PREFERENCES);
                Set<String> favoritos = new HashSet<String>();
                if (preferenceHelper.getFavoritos(Constants.FAVORITOS) != null) {
                    favoritos.addAll(preferenceHelper.getFavoritos(Constants.FAVORITOS));
                }
                // remove returns true only when the id was present, so one call toggles it. For
                // example, favourites {"5","9"} with id "9" become {"5"}, and with id "7" they
                // become {"5","7","9"}.
                if (!favoritos.remove(idIndice)) {
                    favoritos.add(idIndice);
                }
                preferenceHelper.setFavoritos(Constants.FAVORITOS, favoritos);
                // The star's selected state follows the saved set after the toggle.
                imgb_favorito.setSelected(favoritos.contains(idIndice));
            }
        });

        // Built once and kept in a field, so a retry calls request() again on this same object
        // with the same listener and filter.
        connectionDetalleIndice = new ConnectionDetalleIndice(this, null, Constants.URL_DETALLE_INDICE + idIndice);
        connectionDetalleIndice.addConnectionListener(new GeneralConnectionListener() {
            @Override
            public void onConnectionStart(HttpConnection connection) {
                super.onConnectionStart(connection);
                // A new dialog is made on each start. Because it can't be cancelled, the user
                // waits until finish or error dismisses it.
                progressDialog = new ProgressDialog(DetalleIndice.this);
                progressDialog.setMessage(getResources().getString(R.string.cargando));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onConnectionFinish(HttpConnection connection) {
                super.onConnectionFinish(connection);
                // The guard covers a dialog that was never created or was already dismissed by the
                // error path.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Finish also fires after an error, and response is still null then unless an
                // earlier load set it, so no fragment is placed.
                if (response != null) {
                    showDescripcion();
                }
            }

            @Override
            public void onConnectionError(HttpConnection connection, Exception e, int id) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The dialog's two buttons come back to onPossitiveClick and onNegativeClick
                // below, since this activity is the OnAlertClickListener.
                DialogAlert dialogAlert = DialogAlert.newInstance(0, getString(R.string.error), getString(R.string.reintentar), getString(R.string.cancelar));
                dialogAlert.setCancelable(false);
                dialogAlert.show(getSupportFragmentManager(), null);
            }
        });
        // filter is a field initializer, so it already exists when onCreate runs this.
        connectionDetalleIndice.setConnectionDataFilter(filter);
        // The request is asynchronous: the listener above and the filter run later, not before
        // this method returns.
        connectionDetalleIndice.request();
    }

    ConnectionDataFilter filter = new ConnectionDataFilter() {
        @Override
        public Object filter(Object o) {
            // The cast relies on the connection parsing into ResponseDetalleIndice. Returning o
            // unchanged passes the same object on to the complete callback.
            response = (ResponseDetalleIndice) o;
            return o;
        }
    };

    /**
     * An index shows its components; a single quote shows its own figures with the data already
     * loaded here.
     */
    private void showDescripcion() {
        Fragment fragment;
        // A non-empty composiciones list marks an index, for example 35 components gives
        // FragmentDescripcionIndice. A null or empty list treats the id as a single quote.
        if (getValores() != null && getValores().size() > 0) {
            fragment = new FragmentDescripcionIndice();
        } else {
            fragment = descripcionValor(idIndice, true);
        }
        // replace without addToBackStack makes this fragment the base, so Back from it leaves the
        // activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_indice, fragment, Constants.TAG_DESCRIPCION).commit();
    }

    private Fragment descripcionValor(String id, boolean vieneFavoritos) {
        Bundle args = new Bundle();
        args.putString(Constants.ID_VALOR, id);
        args.putBoolean(Constants.VIENE_FAVORITOS, vieneFavoritos);
        Fragment fragment = new FragmentDescripcionValor();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Added to the back stack under TAG_VALOR, so Back returns to the fragment it replaced.
     */
    public void loadValor(String id, boolean vieneFavoritos) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container_indice, descripcionValor(id, vieneFavoritos), Constants.TAG_VALOR).addToBackStack(Constants.TAG_VALOR).commit();
    }

    public void loadEstadisticas() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container_indice, new FragmentEstadisticas(), Constants.TAG_ESTADISTICAS).addToBackStack(Constants.TAG_ESTADISTICAS).commit();
    }

    public void setIdIndice(String id) {
        idIndice = id;
    }

    /**
     * Null when the answer has no statistics, which the fragments read as none loaded.
     */
    public Estadisticas getEstadisticas() {
        // Only the first statistics entry is ever returned.
        if (response.getLista_estadisticas() == null || response.getLista_estadisticas().isEmpty()) {
            return null;
        }
        return response.getLista_estadisticas().get(0);
    }

    public ArrayList<GraficosIndices> getGraficos() {
        // The cast returns the parsed list itself and needs it to be an ArrayList at runtime, or a
        // ClassCastException is thrown.
        return (ArrayList<GraficosIndices>) response.getLista_graficos();
    }

    public ArrayList<Composiciones> getValores() {
        return (ArrayList<Composiciones>) response.getLista_composiciones();
    }

    @Override
    public void onPossitiveClick(DialogAlert dialog) {
        dialog.dismiss();
        // The retry reuses the same connection, so onConnectionStart shows a fresh progress
        // dialog.
        connectionDetalleIndice.request();
    }

    @Override
    public void onNegativeClick(DialogAlert dialog) {
        dialog.dismiss();
        // Cancelling the retry closes the screen.
        finish();
    }
}
