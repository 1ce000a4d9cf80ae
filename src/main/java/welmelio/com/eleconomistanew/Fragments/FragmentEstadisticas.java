/*
 * Fills a statistics panel with the session high and low, the previous date and value, and the
 * yearly high and low, all read as text from the Estadisticas object the host activity holds.
 * onCreateView binds the six text views and the favourite button, then initComponents copies the
 * values in; the host must be a DetalleIndice, because it is cast to one.
 */
package welmelio.com.eleconomistanew.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import welmelio.com.eleconomistanew.Activities.DetalleIndice;
import welmelio.com.eleconomistanew.Model.Estadisticas;
import welmelio.com.eleconomistanew.R;

public class FragmentEstadisticas extends Fragment {

    private TextView txt_fecha_anterior,txt_valor_fecha_anterior,txt_maximo_anual,txt_minimo_anual;
    private TextView txt_maximo_sesion,txt_minimo_sesion;
    private Estadisticas estadisticas;
    private ImageButton img_favorito;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle bundle) {

        View rootView = inflater.inflate(R.layout.fragment_estadisticas, container, false);
        txt_maximo_sesion = (TextView)rootView.findViewById(R.id.txt_valor_maximo);
        txt_minimo_sesion = (TextView)rootView.findViewById(R.id.txt_valor_minimo);
        txt_fecha_anterior = (TextView)rootView.findViewById(R.id.txt_fecha_anterior);
        txt_valor_fecha_anterior = (TextView)rootView.findViewById(R.id.txt_valor_fecha_anterior);
        txt_maximo_anual = (TextView)rootView.findViewById(R.id.txt_maximo_anual);
        txt_minimo_anual = (TextView)rootView.findViewById(R.id.txt_minimo_anual);
        // The favourite button is looked up in the activity's layout, not in rootView, so it
        // belongs to the host screen; this fragment only makes it visible.
        img_favorito = (ImageButton)getActivity().findViewById(R.id.imgb_favorito);
        initComponents();
        return rootView;
    }

    public void initComponents()
    {
        // Read once for each view creation; if getEstadisticas returns null, the setText calls
        // below throw, so the activity must have its statistics before this fragment's view is
        // built.
        estadisticas = ((DetalleIndice)getActivity()).getEstadisticas();
        img_favorito.setVisibility(View.VISIBLE);
        // Getter results go straight into setText, so no number formatting happens in this
        // fragment.
        txt_maximo_sesion.setText(estadisticas.getPrecio_sesion_max());
        txt_minimo_sesion.setText(estadisticas.getPrecio_sesion_min());
        txt_fecha_anterior.setText(estadisticas.getPrecio_anterior_fecha());
        txt_valor_fecha_anterior.setText(estadisticas.getPrecio_anterior_valor());
        txt_maximo_anual.setText(estadisticas.getPrecio_anterior_max());
        txt_minimo_anual.setText(estadisticas.getPrecio_anterior_min());
    }
}
