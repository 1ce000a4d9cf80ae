/*
 * Shows market indices grouped by zone in four icon tabs that share one ListView: tabs 0 to 2 show
 * zones from the index list downloaded from Constants.URL_LISTADO_INDICES, and tab 3 shows quotes
 * for the ids saved as favourites. makeConnection loads the list, getListadoIndices turns it into
 * listadoZonas, and each tab change swaps the ListView adapter for the zone at the tab's index.
 * Choosing the favourites tab while refreshFavoritos is set reads the saved ids and requests their
 * quotes, and showFavoritos appends them as an extra zone. Tapping a row opens DetalleIndice, and
 * the search menu item opens ListadoValores.
 */
package welmelio.com.eleconomistanew.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import com.welmelio.connection.manager.ConnectionDataFilter;
import com.welmelio.connection.manager.HttpConnection;
import com.taptap.sonata.SonataAdView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import welmelio.com.eleconomistanew.Activities.DetalleIndice;
import welmelio.com.eleconomistanew.Activities.ListadoValores;
import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.Adapters.AdapterListadoIndices;
import welmelio.com.eleconomistanew.Connection.ConnectionFavoritos;
import welmelio.com.eleconomistanew.Connection.ConnectionListadoIndices;
import welmelio.com.eleconomistanew.Connection.GeneralConnectionListener;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;
import welmelio.com.eleconomistanew.Model.CotizacionListaFavoritos;
import welmelio.com.eleconomistanew.Model.Indice;
import welmelio.com.eleconomistanew.Model.ResponseFavoritos;
import welmelio.com.eleconomistanew.Model.ResponseListadoIndices;
import welmelio.com.eleconomistanew.Model.RootListadoIndices;
import welmelio.com.eleconomistanew.Model.Zona;
import welmelio.com.eleconomistanew.R;
import welmelio.com.eleconomistanew.Utils.Constants;
import welmelio.com.eleconomistanew.Utils.PreferenceHelper;

@SuppressWarnings("deprecation")
public class FragmentIndiceCotizaciones extends Main.PlaceholderFragment  implements DialogAlert.OnAlertClickListener,
        SearchView.OnQueryTextListener{

    private ProgressDialog progressDialog;
    private ArrayList<Zona> listadoZonas;
    private TabHost tabs;
    /**
     * Tab tags double as indexes into listadoZonas: each is parsed with Integer.parseInt, so "3"
     * both names the favourites tab and selects the favourites zone appended at index 3.
     */
    private final String TAB1 = "0";
    private final String TAB2 = "1";
    private final String TAB3 = "2";
    private final String TAB4 = "3";
    private ResponseListadoIndices response;
    private ListView listViewIndices;
    private ResponseFavoritos responseFavoritos;
    private String urlFavoritos;
    private Set<String> listaIdFavortios;
    private ConnectionFavoritos connectionFavoritos;
    /**
     * Index of the last selected tab, stored before any other check in onTabChanged; the row click
     * uses it to find the zone the tapped row came from.
     */
    private int tabId;
    private ConnectionListadoIndices connectionListadoIndices;
    /**
     * When true, the next switch to the favourites tab fetches fresh quotes; onResume sets it and
     * showFavoritos clears it, so the tab switch that showFavoritos makes only renders the list.
     */
    private boolean refreshFavoritos;
    private PreferenceHelper preferenceHelper;
    private SearchView searchView;
    private MenuItem searchItem;
    private SonataAdView adView;
    private LinearLayout linearSoanta;
    private Object obj;
    private HttpConnection http;

    /**
     * Saves the parsed index list as a side effect; the finish callback reads response instead of
     * the returned data.
     */
    ConnectionDataFilter filter = new ConnectionDataFilter() {

        @Override
        public Object filter(Object data) {
            response = (ResponseListadoIndices)data;
            return data;
        }
    };

    /**
     * Same pattern for the favourites answer, which the favourites finish callback reads from
     * responseFavoritos.
     */
    ConnectionDataFilter filterFavoirtos = new ConnectionDataFilter() {

        @Override
        public Object filter(Object data) {
            responseFavoritos = (ResponseFavoritos)data;
            return data;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle bundle) {

        View rootView = inflater.inflate(R.layout.fragment_indices_cotizaciones, container, false);
        setHasOptionsMenu(true);
        tabs = (TabHost)rootView.findViewById(android.R.id.tabhost);
        listViewIndices = (ListView)rootView.findViewById(R.id.list_indices);
        linearSoanta = (LinearLayout)rootView.findViewById(R.id.linear_sonata);
        initComponents();

        return rootView;
    }

    /*MENU*/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        // action_search must already be in the menu passed in, or findItem returns null; a click
        // on it opens ListadoValores instead of expanding a search field.
        searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(getActivity(), ListadoValores.class);
                ActivityCompat.startActivity(getActivity(), intent, new Bundle());
                return false;
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();
        refreshFavoritos = true;
        if(listadoZonas!=null&&listadoZonas.size()>0) {
            // Se cambia de pestaña y se vuelve para forzar el refresco del listado
            int tab = tabs.getCurrentTab();
            int tabAux = 0;
            // TabHost only reports a change when the index differs, hence the detour. Example: on
            // tab 3 it goes to 0 and back to 3, and with refreshFavoritos just set the return to 3
            // fetches favourites again; on tab 0 the detour goes through tab 1.
            if (tab == tabAux) {
                tabs.setCurrentTab(1);
                tabs.setCurrentTab(tabAux);
            } else {
                tabs.setCurrentTab(tabAux);
                tabs.setCurrentTab(tab);
            }
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        if(adView!=null) {
            adView.hide();
        }
    }

    public void initComponents()
    {
        Resources res = getResources();
        // setup must run before addTab on a TabHost found by id; all four specs point at the same
        // list_indices view, so switching tabs only changes that list's adapter.
        tabs.setup();
        TabHost.TabSpec spec = tabs.newTabSpec(TAB1);
        spec.setContent(R.id.list_indices);
        spec.setIndicator("",res.getDrawable(R.drawable.ic_tabbar_euro));
        tabs.addTab(spec);
        spec = tabs.newTabSpec(TAB2);
        spec.setContent(R.id.list_indices);
        spec.setIndicator("",res.getDrawable(R.drawable.ic_tabbar_dollar));
        tabs.addTab(spec);
        spec = tabs.newTabSpec(TAB3);
        spec.setContent(R.id.list_indices);
        spec.setIndicator("",res.getDrawable(R.drawable.ic_tabbar_rupia));
        tabs.addTab(spec);
        spec = tabs.newTabSpec(TAB4);
        spec.setContent(R.id.list_indices);
        spec.setIndicator("",res.getDrawable(R.drawable.ic_tabbar_fav));
        tabs.addTab(spec);

        tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabIdText) {

                // Stored even before the list has loaded, so a later row click still sees the
                // current selection.
                tabId = Integer.parseInt(tabIdText);
                // Until the index list has loaded there is no zone to show, favourites included.
                if (listadoZonas == null) {
                    return;
                }
                // Favourites are fetched only while refreshFavoritos is set; otherwise tab 3 falls
                // to the else branch and shows listadoZonas.get(3), the favourites zone
                // showFavoritos appended.
                if(tabIdText.equals(TAB4) && refreshFavoritos )
                {
                    getListadoFavoritos(); //Nos traemos los que han guardado en favoritos
                }
                else {
                    // For tabs 0 to 2 the tag is the zone index; for example, tag "1" shows the
                    // indices of the second zone in the response.
                    listViewIndices.setAdapter(new AdapterListadoIndices(getActivity(),
                        (ArrayList<Indice>)listadoZonas.get(Integer.valueOf(tabIdText)).getIndices()));
                }
            }
        });

        listViewIndices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetalleIndice.class);
                Bundle bundle = new Bundle();
                // The id is passed as text under id_indice and the name under nombre_indice;
                // position is the row within the zone of the current tab.
                bundle.putString("id_indice",String.valueOf(listadoZonas.get(tabId).getIndices().get(position).getId()));
                bundle.putString("nombre_indice",listadoZonas.get(tabId).getIndices().get(position).getNombre());
                intent.putExtras(bundle);
                ActivityCompat.startActivity(getActivity(), intent, new Bundle());
            }
        });
        // The request starts during onCreateView, and its results arrive through the listener
        // registered below.
        makeConnection();

        initSoanata();

    }

    public void initSoanata()
    {
        adView = new SonataAdView(getActivity());

        linearSoanta.addView(adView);

        adView.show(getActivity().getResources().getString(R.string.drawer_indices_cotizaciones));
    }


    /**
     * Conexion para traer el listado de indices que se muestran
     */
    public void makeConnection()
    {
        connectionListadoIndices = new ConnectionListadoIndices(getActivity(),null,Constants.URL_LISTADO_INDICES);
        connectionListadoIndices.addConnectionListener(new GeneralConnectionListener() {
            @Override
            public void onConnectionStart(HttpConnection connection) {
                super.onConnectionStart(connection);
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getActivity().getResources().getString(R.string.cargando));
                progressDialog.setCancelable(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onConnectionFinish(HttpConnection connection) {
                super.onConnectionFinish(connection);
                    http = connection;
                    // A null response means the filter produced nothing, so the tabs stay empty
                    // and only the dialog is closed.
                    if(response!=null)
                        getListadoIndices();
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onConnectionError(HttpConnection connection, Exception e, int error) {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // The retry button is handled in onPossitiveClick, which repeats this request
                // unless the favourites tab is current.
                DialogAlert dialogAlert = DialogAlert.newInstance(0,
                        getString(R.string.error), getString(R.string.reintentar), getString(R.string.cancelar));
                dialogAlert.setCancelable(false);
                dialogAlert.show(getChildFragmentManager(), null);
            }
        });
        connectionListadoIndices.setConnectionDataFilter(filter);
        connectionListadoIndices.request();
    }

    public void getListadoIndices()
    {
        // The list is rebuilt on each load, so any earlier favourites zone is dropped; zones keep
        // the response order, one for each root entry.
        listadoZonas = new ArrayList<>();
        if(response!=null&&response.getRoot()!=null)
        {
            for(RootListadoIndices root:response.getRoot())
            {
                listadoZonas.add(root.getZona());
            }
            // Going to tab 1 and then to 0 makes TabHost fire onTabChanged for tab 0 even if it
            // was already selected, which fills the list with the first zone.
            tabs.setCurrentTab(1);
            tabs.setCurrentTab(0);
        }
    }

    /**
     * Se traen los indices que estan en favoritos para mostrar su informacion
     */
    public void getListadoFavoritos()
    {
        // Saved ids are stored under the key favoritos in the shared_preferences file; they are
        // copied into a new HashSet, so duplicates collapse and their order is undefined.
        preferenceHelper = PreferenceHelper.newInstance(getActivity(),"shared_preferences");
        //Se traen los indices que tenemos en el telefono para traer sus valores
        if(preferenceHelper.getFavoritos("favoritos")!=null) {
            listaIdFavortios = new HashSet<>( preferenceHelper.getFavoritos("favoritos"));
        }
        else
        {
            listaIdFavortios = new HashSet<>();
        }



        // Each id is appended with a trailing comma and the last comma is cut; for example, ids 12
        // and 34 give URL_FAVORITOS + "12,34" or "34,12".
        String coma =",";
        if(listaIdFavortios!=null&&listaIdFavortios.size()>0)
        {
            urlFavoritos = Constants.URL_FAVORITOS;
            for(String id:listaIdFavortios)
            {
                urlFavoritos+=id+coma;
            }

            if(urlFavoritos.endsWith(coma)){
                urlFavoritos = urlFavoritos.substring(0, urlFavoritos.length()-1);
            }
            makeConnectionFavoritos();
        }
        else
        {
            // With no saved ids no request is made, and the previous answer is cleared so the
            // favourites tab is empty.
            responseFavoritos = null;
            showFavoritos();
        }
    }

    /**
     * Se muestra el listado de los valores favoritos en el telefono
     */
    public void showFavoritos()
    {
        refreshFavoritos = false;
        // listadoZonas holds one zone for each root entry plus at most one favourites zone, so a
        // larger size means an older favourites zone is still there. With three root entries it
        // sits at index 3, the favourites tab's index, and is removed before the new one is
        // appended.
        if(listadoZonas.size()>response.getRoot().size())
            listadoZonas.remove(Integer.parseInt(TAB4));
        Zona zonaAux = new Zona();
        zonaAux.setNombre("Favoritos");
        ArrayList<Indice> aux = new ArrayList<>();
        if(responseFavoritos!=null) {
            // Null entries are skipped; each quote's id, name, change, last price and percent
            // change are copied into an Indice so the same adapter as the other tabs can show it.
            if(responseFavoritos.getRoot().getCotizaciones()!=null) {
                for (CotizacionListaFavoritos cotizacionListaFavoritos : responseFavoritos.getRoot().getCotizaciones()) {
                    if (cotizacionListaFavoritos != null) {
                        Indice indice = new Indice();
                        indice.setId(cotizacionListaFavoritos.getCotizacion().getId());
                        indice.setNombre(cotizacionListaFavoritos.getCotizacion().getNombre());
                        indice.setDif(cotizacionListaFavoritos.getCotizacion().getDif());
                        indice.setPrUltimo(cotizacionListaFavoritos.getCotizacion().getPrUltimo());
                        indice.setPdif(cotizacionListaFavoritos.getCotizacion().getPdif());
                        aux.add(indice);
                    }
                }
            }

        }
        zonaAux.setIndices(aux);
        listadoZonas.add(zonaAux);
        // refreshFavoritos is already false here, so moving to tab 2 and then to 3 makes
        // onTabChanged render zone 3 instead of fetching again.
        tabs.setCurrentTab(2);
        tabs.setCurrentTab(3);

    }


    /**
     * Conexion para traer el listado de favoritos que se muestran
     */
    public void makeConnectionFavoritos()
    {
        // urlFavoritos must be built by getListadoFavoritos first; a new connection object is made
        // for each fetch.
        connectionFavoritos = new ConnectionFavoritos(getActivity(),null,urlFavoritos);
        connectionFavoritos.addConnectionListener(new GeneralConnectionListener() {
            @Override
            public void onConnectionStart(HttpConnection connection) {
                super.onConnectionStart(connection);
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getActivity().getResources().getString(R.string.cargando));
                progressDialog.setCancelable(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onConnectionFinish(HttpConnection connection) {
                super.onConnectionFinish(connection);

                // If no favourites answer was parsed, the list already on screen stays as it was.
                if(responseFavoritos!=null)
                    showFavoritos();

                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onConnectionError(HttpConnection connection, Exception e, int error) {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                DialogAlert dialogAlert = DialogAlert.newInstance(0,
                        getString(R.string.error), getString(R.string.reintentar), getString(R.string.cancelar));
                dialogAlert.setCancelable(false);
                dialogAlert.show(getChildFragmentManager(), null);
            }
        });
        connectionFavoritos.setConnectionDataFilter(filterFavoirtos);
        connectionFavoritos.request();
    }

    @Override
    public void onPossitiveClick(DialogAlert dialog) {
        dialog.dismiss();
        // The retry repeats whichever request fits the current tab: favourites on tab 3, the index
        // list otherwise.
        if(tabs.getCurrentTab() == Integer.parseInt(TAB4))
            connectionFavoritos.request();
        else
            connectionListadoIndices.request();

    }

    @Override
    public void onNegativeClick(DialogAlert dialog) {
        dialog.dismiss();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the query to the SearchView's default handling; no filtering
        // happens in this fragment.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        return false;
    }
}
