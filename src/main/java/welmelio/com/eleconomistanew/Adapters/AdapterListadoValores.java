package welmelio.com.eleconomistanew.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Adapter para el listado de nombres de valores. Its filter keeps the names that match the typed
 * text, so every item is a name (String).
 */
public class AdapterListadoValores extends ArrayAdapter<String> {

    public AdapterListadoValores(Context context, ArrayList<String> listaValores) {
        super(context, android.R.layout.simple_list_item_1, listaValores);
    }
}
