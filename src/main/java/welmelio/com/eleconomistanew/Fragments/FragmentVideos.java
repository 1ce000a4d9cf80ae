/*
 * Shows a vertical list of videos loaded from one URL, with an ad view added to its own container.
 * onCreateView inflates the layout and looks up the list and the ad container, then initComponents
 * sets up the layout manager, starts the request and adds the ad. The connection's data filter
 * stores the parsed ResponseVideos in a field, and the finish callback turns that field into list
 * rows through getInfoVideos. An error instead raises a retry dialog whose positive button sends
 * the same request again. A progress dialog is shown from connection start until finish or error.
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
import welmelio.com.eleconomistanew.Adapters.AdapterListadoVideos;
import welmelio.com.eleconomistanew.Connection.ConnectionVideos;
import welmelio.com.eleconomistanew.Connection.GeneralConnectionListener;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;
import welmelio.com.eleconomistanew.Model.ResponseVideos;
import welmelio.com.eleconomistanew.Model.Videos;
import welmelio.com.eleconomistanew.R;
import welmelio.com.eleconomistanew.Utils.Constants;

public class FragmentVideos extends Main.PlaceholderFragment implements DialogAlert.OnAlertClickListener {

    private RecyclerView recyclerView;
    private ConnectionVideos connectionVideos;
    private ArrayList<Videos> listadoVideos;
    /**
     * Written by filter and read by onConnectionFinish and getInfoVideos; stays null until the
     * filter has run at least once.
     */
    private ResponseVideos response;
    private ProgressDialog progressDialog;
    private SonataAdView adView;
    private LinearLayout linearSoanta;

    /**
     * Casts the parsed data to ResponseVideos and keeps it, returning it unchanged so the
     * connection still receives it; data of any other type would throw ClassCastException at this
     * cast.
     */
    ConnectionDataFilter filter = new ConnectionDataFilter() {
        @Override
        public Object filter(Object data) {
            response = (ResponseVideos) data;
            return data;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.recycler_view, container, false);
        // Both views must be found before initComponents, which uses them straight away.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rec_view);
        linearSoanta=(LinearLayout) rootView.findViewById(R.id.linear_sonata);

        setHasOptionsMenu(true);
        initComponents();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // adView is set only in initSoanata; the check keeps onPause from failing if that never
        // ran.
        if (adView != null) {
            adView.hide();
        }
    }

    private void initComponents() {

        // Declares that the list's own size does not depend on its contents, so RecyclerView can
        // skip a relayout when items change.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // One connection object serves the first load and every retry from onPossitiveClick.
        connectionVideos = new ConnectionVideos(getActivity(), null,
                Constants.URL_VIDEOS);
        connectionVideos.addConnectionListener(new GeneralConnectionListener() {
            @Override
            public void onConnectionStart(HttpConnection connection) {
                super.onConnectionStart(connection);
                // A new dialog is built on every start, so a retry gets a fresh one; users cannot
                // cancel it, and only the finish or error callback closes it.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getActivity().getResources().getString(R.string.cargando));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onConnectionFinish(HttpConnection connection) {
                super.onConnectionFinish(connection);
                // The list is filled before the loading dialog is closed, and only when a response
                // was parsed, so a failed load leaves it empty.
                if (response != null) {
                    getInfoVideos();
                }
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onConnectionError(HttpConnection connection, Exception e, int id) {
                // The loading dialog is closed first so only the alert remains on screen.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Id 0 with retry and cancel buttons, made non-cancelable so the user has to pick
                // one; the fragment implements DialogAlert.OnAlertClickListener for those two
                // choices.
                DialogAlert dialogAlert = DialogAlert.newInstance(0, getString(R.string.error),
                        getString(R.string.reintentar), getString(R.string.cancelar));
                dialogAlert.setCancelable(false);
                dialogAlert.show(getChildFragmentManager(), null);
            }
        });
        // Set before request() so the very first response already passes through the filter.
        connectionVideos.setConnectionDataFilter(filter);
        connectionVideos.request();

        initSoanata();

    }
    /**
     * Each call builds a new SonataAdView, appends it to linearSoanta and replaces adView, so
     * onPause hides only the latest one; the drawer_videos string is what gets passed to show().
     */
    public void initSoanata()
    {
        adView=new SonataAdView(getActivity());
        linearSoanta.addView(adView);
        adView.show(getActivity().getResources().getString(R.string.drawer_videos));
    }

    /**
     * listadoVideos is taken only from the first non-null response; later responses leave it
     * unchanged. It runs only once a response has been captured.
     */
    private void getInfoVideos() {

        if (listadoVideos == null && response != null) {
            // The cast only holds if getVideos returns an ArrayList.
            listadoVideos = (ArrayList<Videos>) response.getRoot().getVideos();
        }
        // A new adapter is set on every call, so a second finish rebuilds the rows from the same
        // listadoVideos.
        recyclerView.setAdapter(new AdapterListadoVideos(getActivity(), listadoVideos));
        recyclerView.getAdapter().notifyDataSetChanged();

    }



    @Override
    public void onPossitiveClick(DialogAlert dialog) {
        dialog.dismiss();
        // Sends the same request again; the listener above then shows a new progress dialog and,
        // once a response is parsed, fills the list.
        connectionVideos.request();
    }

    @Override
    public void onNegativeClick(DialogAlert dialog) {
        // Only closes the alert; nothing retries, so the list stays as it was.
        dialog.dismiss();
    }
}
