/*
 * Shows one security's session and yearly prices and its chart inside DetalleIndice. The data come
 * from the host activity when the "viene_favoritos" argument is set and the activity already holds
 * statistics. Otherwise they come from a ConnectionDetalleIndice request for the "id_valor"
 * argument, whose data filter keeps the parsed ResponseDetalleIndice in response for the finish
 * callback to read. setInfoValor fills the texts, sets the shared favourite star from the stored
 * favourites and starts LoadGrafico to download the chart off the main thread. A request error
 * opens a dialog whose buttons either repeat the request or leave the screen, while isGrafico
 * turns those buttons toward retrying the chart download instead.
 */
package welmelio.com.eleconomistanew.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmelio.connection.manager.ConnectionDataFilter;
import com.welmelio.connection.manager.HttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import welmelio.com.eleconomistanew.Activities.DetalleIndice;
import welmelio.com.eleconomistanew.Activities.GraficoGrande;
import welmelio.com.eleconomistanew.Connection.ConnectionDetalleIndice;
import welmelio.com.eleconomistanew.Connection.GeneralConnectionListener;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;
import welmelio.com.eleconomistanew.Model.Estadisticas;
import welmelio.com.eleconomistanew.Model.GraficosIndices;
import welmelio.com.eleconomistanew.Model.ResponseDetalleIndice;
import welmelio.com.eleconomistanew.R;
import welmelio.com.eleconomistanew.Utils.Constants;
import welmelio.com.eleconomistanew.Utils.PreferenceHelper;

public class FragmentDescripcionValor extends Fragment implements DialogAlert.OnAlertClickListener {

    private ImageView img_grafico_valor;
    private TextView txt_maximo_sesion, txt_fecha_anterior, txt_valor_fecha_anterior, txt_minimo_sesion, txt_maximo_anual, txt_minimo_anual;
    private ImageButton imgb_fav;
    private Estadisticas estadisticas;
    private ArrayList<GraficosIndices> graficosIndices;
    private ResponseDetalleIndice response;
    /**
     * Set to true by LoadGrafico when no bitmap came back. It is reset after any Retry click, and
     * after a Cancel click that finds it true.
     */
    private boolean isGrafico;

    /**
     * Holds a copy of the stored favourites. It stays null while nothing has been stored.
     */
    private Set<String> listaFavoritos;
    /**
     * Preference Helper
     */
    private PreferenceHelper preferenceHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View view = inflater.inflate(R.layout.fragment_desc_valor, container, false);
        txt_maximo_sesion = (TextView) view.findViewById(R.id.txt_valor_maximo_valor);
        txt_minimo_sesion = (TextView) view.findViewById(R.id.txt_valor_minimo_valor);
        txt_fecha_anterior = (TextView) view.findViewById(R.id.txt_fecha_anterior_valor);
        txt_valor_fecha_anterior = (TextView) view.findViewById(R.id.txt_valor_fecha_anterior_valor);
        txt_maximo_anual = (TextView) view.findViewById(R.id.txt_maximo_anual_valor);
        txt_minimo_anual = (TextView) view.findViewById(R.id.txt_minimo_anual_valor);
        // The star is found in the activity's layout, so this fragment and the index fragment both
        // change the same button.
        imgb_fav = (ImageButton) getActivity().findViewById(R.id.imgb_favorito);
        img_grafico_valor = (ImageView) view.findViewById(R.id.img_grafico_valor);

        initComponents();

        return view;
    }

    public void initComponents() {
        // The arguments must be set. A missing "viene_favoritos" key reads as false and leads to a
        // network request. For example, when the fragment is opened from favourites and the
        // activity already holds statistics, no request is made.
        if (getArguments().getBoolean("viene_favoritos")) {
            estadisticas = ((DetalleIndice) getActivity()).getEstadisticas();
            graficosIndices = ((DetalleIndice) getActivity()).getGraficos();
            if (estadisticas != null) {
                setInfoValor();
            } else {
                makeConnection();
            }
        } else {
            makeConnection();
        }

    }

    private String url;

    public void makeConnection() {

        // The id is appended directly to the base URL with no separator. For example, an id of
        // "123" gives URL_DETALLE_INDICE followed by "123".
        url = Constants.URL_DETALLE_INDICE + getArguments().getString("id_valor");

        // The connection is kept in a field so that onPossitiveClick can call request() again with
        // the same URL, listener and filter.
        connectionDetalleValor = new ConnectionDetalleIndice(getActivity(), null, url);
        connectionDetalleValor.addConnectionListener(new GeneralConnectionListener() {
            @Override
            public void onConnectionStart(HttpConnection connection) {
                super.onConnectionStart(connection);
                // A new non-cancellable dialog is made for each request, so the user waits until
                // the finish or error callback dismisses it.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getResources().getString(R.string.cargando));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onConnectionFinish(HttpConnection connection) {
                super.onConnectionFinish(connection);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response != null) {
                    // Only the first statistics entry is shown. A null or empty list leaves the
                    // screen unfilled and shows no dialog.
                    if (response.getLista_estadisticas() != null && response.getLista_estadisticas().size() > 0) {
                        estadisticas = response.getLista_estadisticas().get(0);
                        setInfoValor();
                    }
                }

            }

            @Override
            public void onConnectionError(HttpConnection connection, Exception ex, int state) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A Retry on this dialog repeats the request unless isGrafico was set by a chart
                // download that returned nothing. Cancel goes back when the flag is false.
                showDialog(getString(R.string.error));
            }
        });
        connectionDetalleValor.setConnectionDataFilter(filter);
        connectionDetalleValor.request();
    }

    /**
     * Requires estadisticas to be non-null, and both callers check this before calling.
     */
    public void setInfoValor() {

        ((DetalleIndice) getActivity()).setIdIndice(estadisticas.getIdQuote());
        img_grafico_valor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same order as LoadGrafico: charts from a fresh response come first,
                // then the host's graficosIndices.
                if ((response != null && response.getLista_graficos() != null) || graficosIndices != null) {
                    Intent intent = new Intent(getActivity(), GraficoGrande.class);
                    Bundle bundle = new Bundle();
                    if (response != null && response.getLista_graficos() != null) {
                        bundle.putString("url_grafico", response.getLista_graficos().get(0).getSupergrande());
                    } else if (graficosIndices != null) {
                        bundle.putString("url_grafico", graficosIndices.get(0).getSupergrande());
                    }

                    intent.putExtras(bundle);
                    ActivityCompat.startActivity(getActivity(), intent, new Bundle());
                }
            }
        });

        // Each call starts a fresh download, so a repeated fill downloads the chart again.
        new LoadGrafico().execute();


        preferenceHelper = PreferenceHelper.newInstance(getActivity(), "shared_preferences");
        if (preferenceHelper.getFavoritos("favoritos") != null) {
            // The HashSet constructor copies the stored set, so the check below works on a local
            // copy.
            listaFavoritos = new HashSet<String>(preferenceHelper.getFavoritos("favoritos"));
        }
        // The star is set in both directions, so a selection left over from the previous security
        // is cleared when this one is not a favourite.
        if (listaFavoritos != null && listaFavoritos.contains(estadisticas.getIdQuote())) {
            imgb_fav.setSelected(true);
        } else {
            imgb_fav.setSelected(false);
        }

        txt_maximo_sesion.setText(estadisticas.getPrecio_sesion_max());
        txt_minimo_sesion.setText(estadisticas.getPrecio_sesion_min());
        txt_fecha_anterior.setText(estadisticas.getPrecio_anterior_fecha());
        txt_valor_fecha_anterior.setText(estadisticas.getPrecio_anterior_valor());
        txt_maximo_anual.setText(estadisticas.getPrecio_anterior_max());
        txt_minimo_anual.setText(estadisticas.getPrecio_anterior_min());
    }

    /**
     * Objeto con respuesta del servicio Detalle Indice
     **/

    ConnectionDataFilter filter = new ConnectionDataFilter() {
        @Override
        public Object filter(Object obj) {
            // Runs on each parsed response and keeps it in response for the callbacks and for
            // LoadGrafico. It returns the object unchanged and assumes it is a
            // ResponseDetalleIndice.
            response = (ResponseDetalleIndice) obj;

            return obj;
        }
    };

    /**
     * Conexión para detalle de valor
     **/
    private ConnectionDetalleIndice connectionDetalleValor;

    /**
     * Progress dialog
     **/
    private ProgressDialog progressDialog;

    /**
     * Muestra dialog en caso de que ocurra un error de conexion
     **/
    public void showDialog(String eventMessage) {
        DialogAlert dialog = DialogAlert.newInstance(0, eventMessage, getString(R.string.reintentar),
                getString(R.string.cancelar));
        dialog.setCancelable(false);
        // Shown with the child fragment manager, so the dialog is tied to this fragment. It cannot
        // be dismissed without choosing a button.
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onPossitiveClick(DialogAlert dialog) {
        dialog.dismiss();
        // For example, after a chart download left bmp null, Retry runs LoadGrafico again. In
        // every other case it repeats the HTTP request.
        if (isGrafico) {
            new LoadGrafico().execute();
        } else {
            connectionDetalleValor.request();
        }
        // The flag is cleared so that the next dialog starts out as a request retry.
        isGrafico = false;
    }

    @Override
    public void onNegativeClick(DialogAlert dialog) {
        dialog.dismiss();
        // Cancelling after a request error leaves the screen through the activity's back handling.
        // Cancelling in chart mode only clears the flag.
        if (!isGrafico) {
            getActivity().onBackPressed();
        } else {
            isGrafico = false;
        }

    }

    /**
     * Tarea asyncrona para descargar y setear el grafico principal
     **/
    private class LoadGrafico extends AsyncTask<Integer, Void, Integer> {

        /**
         * Contiene la imagen principal del grafico
         **/
        private Bitmap bmp;

        @Override
        protected Integer doInBackground(Integer... integers) {
            try {
                URL url_grafico;
                // Charts from a fresh response take precedence over the host's graficosIndices.
                // With neither, bmp stays null and the chart is hidden.
                if (response != null && response.getLista_graficos() != null && response.getLista_graficos().size() > 0) {
                    url_grafico = new URL(response.getLista_graficos().get(0).getSupergrande());
                } else if (graficosIndices != null && graficosIndices.size() > 0) {
                    url_grafico = new URL(graficosIndices.get(0).getSupergrande());
                } else {
                    return 0;
                }
                try {

                    // This is a blocking read on the background thread. An IOException, or data
                    // that BitmapFactory cannot decode, leaves bmp null.
                    InputStream stream = url_grafico.openConnection().getInputStream();
                    bmp = BitmapFactory.decodeStream(stream);
                    stream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {

            // Runs on the main thread. A missing bitmap hides the image view and marks the next
            // dialog click as a chart retry.
            if (bmp == null) {
                isGrafico = true;
                img_grafico_valor.setVisibility(View.GONE);
            } else {
                img_grafico_valor.setVisibility(View.VISIBLE);
                img_grafico_valor.setImageBitmap(bmp);
            }

        }
    }


}
