/*
 * Downloads the image list from Constants.URL_IMAGENES and shows it in a vertical RecyclerView,
 * with an ad view placed in the linear_sonata container. initComponents sets up the list,
 * registers a listener and a data filter on ConnectionImagenes and starts the request. The filter
 * stores the parsed ResponseImagenes in a field, and the finish callback reads that field to build
 * the adapter. A progress dialog covers the request, and an error opens a retry dialog whose
 * positive button repeats the same request.
 */
package welmelio.com.eleconomistanew.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welmelio.connection.manager.ConnectionDataFilter;
import com.welmelio.connection.manager.HttpConnection;
import com.taptap.sonata.SonataAdView;

import java.util.ArrayList;

import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.Adapters.AdapterListadoImagenes;
import welmelio.com.eleconomistanew.Connection.ConnectionImagenes;
import welmelio.com.eleconomistanew.Connection.GeneralConnectionListener;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;
import welmelio.com.eleconomistanew.Model.Imagen;
import welmelio.com.eleconomistanew.Model.ResponseImagenes;
import welmelio.com.eleconomistanew.R;
import welmelio.com.eleconomistanew.Utils.Constants;

public class FragmentImagenes extends Main.PlaceholderFragment implements DialogAlert.OnAlertClickListener {

    private RecyclerView recyclerView;
    private ResponseImagenes response;
    private ArrayList<Imagen> listadoImagenes;
    private ProgressDialog progressDialog;
    private ConnectionImagenes connectionImagenes;
    private SonataAdView adView;
    private LinearLayout linearSoanta;

    /**
     * Keeps the parsed answer as a side effect and returns it unchanged; onConnectionFinish checks
     * the response field rather than receiving data, so without this assignment the list would
     * never be filled.
     */
    ConnectionDataFilter filter = new ConnectionDataFilter() {
        @Override
        public Object filter(Object data) {
            response = (ResponseImagenes)data;
            return data;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle bundle) {

        View rootView = inflater.inflate(R.layout.recycler_view, container, false);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.rec_view);
        linearSoanta = (LinearLayout)rootView.findViewById(R.id.linear_sonata);
        setHasOptionsMenu(true);
        initComponents();
        return rootView;
    }

    @Override
    public void onPause() {

        super.onPause();
        // adView is only set by initSoanata, so the null check covers a pause before any ad view
        // was created.
        if(adView!=null) {
            adView.hide();
        }
    }


    private void initComponents()
    {
        // Fixed size lets the RecyclerView skip re-measuring itself when its contents change; rows
        // are stacked vertically.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        connectionImagenes = new ConnectionImagenes(getActivity(),null,Constants.URL_IMAGENES);
        connectionImagenes.addConnectionListener(new GeneralConnectionListener() {

            @Override
            public void onConnectionStart(HttpConnection connection) {
                super.onConnectionStart(connection);
                // A new dialog is built for every request, retries included; it is not cancelable,
                // so it stays up until the finish or error callback dismisses it.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getActivity().getResources().getString(R.string.cargando));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            @Override
            public void onConnectionFinish(HttpConnection connection) {
                super.onConnectionFinish(connection);

                // response stays null if the filter never ran, in which case the list is left as
                // it was and only the dialog is closed.
                if(response!=null)
                {
                    getInfoImagenes();
                }

                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onConnectionError(HttpConnection connection, Exception e, int error) {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Dialog id 0 with the error, retry and cancel strings; the retry choice lands in
                // onPossitiveClick below.
                DialogAlert dialogAlert = DialogAlert.newInstance(0,
                        getString(R.string.error), getString(R.string.reintentar), getString(R.string.cancelar));
                dialogAlert.setCancelable(false);
                dialogAlert.show(getChildFragmentManager(), null);
            }
        });
        connectionImagenes.setConnectionDataFilter(filter);
        connectionImagenes.request();

        initSoanata();
    }

    public void initSoanata()
    {
        // Each call makes a new ad view and appends it to linearSoanta; the text passed to show is
        // the drawer title of the photos section.
        adView = new SonataAdView(getActivity());

        linearSoanta.addView(adView);

        adView.show(getActivity().getResources().getString(R.string.drawer_fotos));
    }

    private void getInfoImagenes()
    {
        // The list is taken from the response only the first time; later calls, such as after a
        // retry, reuse the cached list even if a newer response arrived.
        if(listadoImagenes == null)
        {
            if(response!=null) {
                listadoImagenes = (ArrayList<Imagen>) response.getRoot().getImagenes();
            }
        }


        // A fresh adapter is set on every call, so the RecyclerView rebinds the whole list each
        // time.
        recyclerView.setAdapter(new AdapterListadoImagenes(getActivity(),listadoImagenes));
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPossitiveClick(DialogAlert dialog) {
        dialog.dismiss();
        // Reissues the request on the same connection object, which keeps the listener and filter,
        // so a success still ends in getInfoImagenes.
        connectionImagenes.request();
    }

    @Override
    public void onNegativeClick(DialogAlert dialog) {
        dialog.dismiss();
    }
}
