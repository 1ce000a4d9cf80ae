/*
 * Lists stock quote names fetched from the server, narrows them with a text box, and opens a
 * tapped one in DetalleIndice. onCreate binds the views and calls initComponents, which wires the
 * back arrow, the filter box and row clicks, and starts the download through makeConnection. The
 * data filter stores the parsed ResponseListadoValores in the response field. When the connection
 * finishes, getValores turns that response into the name list behind the adapter. A tapped row is
 * mapped back to its quote by name with getValor, and the error alert's buttons either retry the
 * same connection or close the screen.
 */
package welmelio.com.eleconomistanew.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;
import com.welmelio.connection.manager.ConnectionDataFilter;
import com.welmelio.connection.manager.HttpConnection;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

import welmelio.com.eleconomistanew.Adapters.AdapterListadoValores;
import welmelio.com.eleconomistanew.Connection.ConnectionListadoValores;
import welmelio.com.eleconomistanew.Connection.GeneralConnectionListener;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;
import welmelio.com.eleconomistanew.Model.CotizacionValores;
import welmelio.com.eleconomistanew.Model.ResponseListadoValores;
import welmelio.com.eleconomistanew.R;
import welmelio.com.eleconomistanew.Utils.Constants;

public class ListadoValores extends ActionBarActivity implements DialogAlert.OnAlertClickListener{

    private Toolbar mToolbar;

    private ListView listView;

    private EditText editText;

    private SystemBarTintManager mStatusBarManager;

    private ConnectionListadoValores connectionListadoValores;

    private ProgressDialog progressDialog;

    /**
     * Set by the connection's data filter and null until a download has been parsed. getValores
     * runs only when it is non-null, and getValor is reached only from rows that getValores
     * created.
     */
    private ResponseListadoValores response;

    /**
     * Names shown in the list, rebuilt from scratch on every finished load and handed to the
     * adapter.
     */
    private ArrayList<String> listaValores;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listado_valores);

        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        editText = (EditText)findViewById(R.id.edit_filtro);
        listView = (ListView)findViewById(R.id.list_valores);

        mStatusBarManager = new SystemBarTintManager(this);
        mStatusBarManager.setStatusBarTintEnabled(true);

        initComponents();
    }

    @Override
    public void onResume(){
        super.onResume();

        comScore.onEnterForeground();
        Config.collectLifecycleData(this);

        mToolbar.setBackgroundColor(getResources().getColor(R.color.orange));
        mStatusBarManager.setTintColor(getResources().getColor(R.color.primaryColorDark));

    }

    @Override
    public void onPause(){
        super.onPause();
        comScore.onExitForeground();
        Config.pauseCollectingLifecycleData();
    }

    public void initComponents(){
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until a load has built the list there is nothing to filter.
                if(listView.getAdapter() != null){
                    ((AdapterListadoValores)listView.getAdapter()).getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The download starts while the screen is created; list rows, and so row clicks, can exist
        // only after a load has finished.
        makeConnection();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ListadoValores.this,DetalleIndice.class);
                Bundle bundle = new Bundle();
                // The row item is the quote name, which getValor maps back to the quote. The id
                // and name travel to DetalleIndice as strings under id_indice and nombre_indice.
                CotizacionValores val = getValor((String)listView.getItemAtPosition(position));
                bundle.putString("id_indice",String.valueOf(val.getCotization_id()));
                bundle.putString("nombre_indice", val.getCotization_nom());
                intent.putExtras(bundle);
                ActivityCompat.startActivity(ListadoValores.this,intent,new Bundle());
            }
        });
    }

    /**
     * Runs on a parsed result of the connection: it keeps the object in response and passes it on
     * unchanged, so the finish callback can build the list from it.
     */
    ConnectionDataFilter filter = new ConnectionDataFilter() {
        @Override
        public Object filter(Object o) {
            response = (ResponseListadoValores)o;
            return o;
        }
    };

    public void makeConnection(){
        connectionListadoValores = new ConnectionListadoValores(this,null,Constants.URL_LISTADO_VALORES);
        connectionListadoValores.addConnectionListener(new GeneralConnectionListener() {
            @Override
            public void onConnectionStart(HttpConnection connection){
                super.onConnectionStart(connection);
                // A new non-cancelable dialog is made on each start, so a retry shows a fresh one.
                // The finish and error callbacks dismiss it only if it is still showing.
                progressDialog = new ProgressDialog(ListadoValores.this);
                progressDialog.setMessage(getResources().getString(R.string.cargando));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onConnectionFinish(HttpConnection connection){
                super.onConnectionFinish(connection);
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // A finish without a stored response leaves the list as it was.
                if(response != null){
                    getValores();
                }
            }

            @Override
            public void onConnectionError(HttpConnection connection, Exception e, int id){
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // This activity implements the alert's listener: its positive method retries the
                // request and its negative one closes the screen.
                DialogAlert dialogAlert = DialogAlert.newInstance(0,getString(R.string.error),getString(R.string.reintentar),getString(R.string.cancelar));
                dialogAlert.setCancelable(false);
                dialogAlert.show(getSupportFragmentManager(),null);
            }
        });
        // The filter is attached before request(), so it is in place when the response arrives.
        connectionListadoValores.setConnectionDataFilter(filter);
        connectionListadoValores.request();
    }

    public void getValores(){
        listaValores = new ArrayList<String>();
        for(CotizacionValores valor : response.getCotizaciones()){
            // Quotes with id 0, or with a null or empty name, are left out. For example, entries
            // (0, A), (5, empty) and (7, C) yield only the name C.
            if(valor.getCotization_id()!=0 && valor.getCotization_nom() != null && !valor.getCotization_nom().equals("")){
                listaValores.add(valor.getCotization_nom());
            }
        }
        // A new adapter is made on every load; the filter box's listener reaches it through
        // listView.getAdapter().
        listView.setAdapter(new AdapterListadoValores(this,listaValores));
        ((AdapterListadoValores)listView.getAdapter()).notifyDataSetChanged();;
    }

    /**
     * Looks a name up in the full response by a linear scan. The loop does not stop at the first
     * hit, so with duplicate names the last matching quote is returned; null comes back when no
     * quote has that name. The scan covers the whole response, so rows still map correctly after
     * the adapter has filtered them.
     */
    public CotizacionValores getValor(String nombre) {
        CotizacionValores valor = null;
        for (int i = 0; i < response.getCotizaciones().size(); i++) {
            if(nombre.equals(response.getCotizaciones().get(i).getCotization_nom())){
                valor = response.getCotizaciones().get(i);
            }
        }
        return valor;
    }

    @Override
    public void onPossitiveClick(DialogAlert dialog) {
        dialog.dismiss();
        // Retry reuses the same connection object, with its listener and data filter already
        // attached.
        connectionListadoValores.request();
    }

    @Override
    public void onNegativeClick(DialogAlert dialog) {
        dialog.dismiss();
        // Cancel closes the screen rather than leaving it with no list.
        finish();
    }
}
