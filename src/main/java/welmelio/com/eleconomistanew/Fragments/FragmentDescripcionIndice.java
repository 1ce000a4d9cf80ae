/*
 * Shows an index's summary, with its current value, its point and percent changes coloured by
 * sign, the session time and a chart, above a list of the securities that make it up. Every value
 * is read from the host DetalleIndice activity in one pass, when the view is created, so anything
 * the activity has not loaded by then is not picked up later. The name label and the favourite
 * star belong to the activity's layout and are shared. Tapping a component rewrites the label and
 * asks the activity to load that security, and onResume puts the index's own values back.
 */
package welmelio.com.eleconomistanew.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Set;

import welmelio.com.eleconomistanew.Activities.DetalleIndice;
import welmelio.com.eleconomistanew.Activities.GraficoGrande;
import welmelio.com.eleconomistanew.Adapters.AdapterListaComposiciones;
import welmelio.com.eleconomistanew.Model.Composiciones;
import welmelio.com.eleconomistanew.Model.Estadisticas;
import welmelio.com.eleconomistanew.Model.GraficosIndices;
import welmelio.com.eleconomistanew.R;
import welmelio.com.eleconomistanew.Utils.Constants;
import welmelio.com.eleconomistanew.Utils.PreferenceHelper;

public class FragmentDescripcionIndice extends Fragment {
    private ListView listView;
    private ArrayList<Composiciones> composiciones;
    private TextView txt_valor_global, txt_puntos, txt_pocentaje, txt_hora, txt_nombre, txt_estadisticas;
    private ImageView img_grafico;

    private ImageButton img_favorito;

    private Estadisticas estadisticas;
    private ArrayList<GraficosIndices> graficosIndices;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View view = inflater.inflate(R.layout.fragment_descripcion_indices, container, false);

        listView = (ListView) view.findViewById(R.id.list_valores);
        // The header is added before the adapter is set at the end of initComponents, which older
        // ListView versions require. It also shifts every item position by one, which the click
        // listener undoes.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_valores, null);
        listView.addHeaderView(headerView);
        txt_valor_global = (TextView) view.findViewById(R.id.txt_valor_general);
        txt_puntos = (TextView) view.findViewById(R.id.txt_puntos);
        txt_pocentaje = (TextView) view.findViewById(R.id.txt_porcentual);
        img_grafico = (ImageView) view.findViewById(R.id.img_grafico);
        txt_hora = (TextView) view.findViewById(R.id.txt_hora);

        // These two views are looked up in the host activity, not in this fragment's view. They
        // exist only if the activity's layout contains them, and any change made here shows
        // outside the fragment.
        txt_nombre = (TextView) getActivity().findViewById(R.id.txt_indice);
        img_favorito = (ImageButton) getActivity().findViewById(R.id.imgb_favorito);
        txt_estadisticas = (TextView) view.findViewById(R.id.txt_estadisticas);

        setHasOptionsMenu(true);

        initComponents();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the index short name, id and star each time the fragment resumes, because
        // tapping a component sets them to that component's. Without statistics they are left
        // as they are.
        if (estadisticas != null) {
            txt_nombre.setText(((DetalleIndice) getActivity()).getEstadisticas().getNombreCorto());
            ((DetalleIndice) getActivity()).setIdIndice(estadisticas.getIdQuote());
            Set<String> favoritos = PreferenceHelper.newInstance(getActivity(), Constants.SHARED_PREFERENCES).getFavoritos(Constants.FAVORITOS);
            img_favorito.setSelected(favoritos != null && favoritos.contains(estadisticas.getIdQuote()));
        }

    }

    public void initComponents() {
        // The three values are read from the activity once. The chart and statistics blocks below
        // are skipped when their value is null, but the component list goes to the adapter as it
        // is.
        composiciones = ((DetalleIndice) getActivity()).getValores();
        estadisticas = ((DetalleIndice) getActivity()).getEstadisticas();
        graficosIndices = ((DetalleIndice) getActivity()).getGraficos();

        if (graficosIndices != null) {
            img_grafico.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The large chart opens only after Picasso has put a drawable in the view. A
                    // tap before the download finishes, or after it fails, does nothing.
                    if (img_grafico.getDrawable() != null) {
                        Intent intent = new Intent(getActivity(), GraficoGrande.class);
                        Bundle bundle = new Bundle();
                        // Only the URL is passed, under the key "url_grafico". The first chart's
                        // supergrande URL serves both the thumbnail here and the full-size screen.
                        bundle.putString("url_grafico", graficosIndices.get(0).getSupergrande());
                        intent.putExtras(bundle);
                        ActivityCompat.startActivity(getActivity(), intent, new Bundle());
                    }
                }
            });
            Picasso.with(img_grafico.getContext()).load(graficosIndices.get(0).getSupergrande()).into(img_grafico);
        }

        if (estadisticas != null) {

            txt_valor_global.setText(estadisticas.getPrecio_sesion_valor());
            txt_puntos.setText(estadisticas.getVariacion_puntos());
            // The colour is chosen by the text's first character. For example "-12,40" turns red,
            // while "12,40" or "0,00" turn green, so a zero change counts as green.
            if (estadisticas.getVariacion_puntos().startsWith("-")) {
                txt_puntos.setTextColor(getActivity().getResources().getColor(R.color.red));
            } else {
                txt_puntos.setTextColor(getActivity().getResources().getColor(R.color.verde));
            }
            txt_pocentaje.setText(estadisticas.getVariacion_porcentual());
            if (estadisticas.getVariacion_porcentual().startsWith("-")) {
                txt_pocentaje.setTextColor(getActivity().getResources().getColor(R.color.red));
            } else {
                txt_pocentaje.setTextColor(getActivity().getResources().getColor(R.color.verde));
            }
            txt_hora.setText(estadisticas.getPrecio_sesion_hora());

            // The statistics link does no work here and leaves the loading to the activity.
            txt_estadisticas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((DetalleIndice) getActivity()).loadEstadisticas();
                }
            });
        }
        // The adapter and the click listener use the same composiciones list, so position i in the
        // list maps to element i - 1 in that list.
        listView.setAdapter(new AdapterListaComposiciones(getActivity(), composiciones));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header view
                if (i > 0) {
                    // For example a tap on list position 3 shows and loads the component at index
                    // 2.
                    txt_nombre.setText(composiciones.get(i - 1).getNombre());
                    ((DetalleIndice) getActivity()).loadValor(composiciones.get(i - 1).getId(), false);
                }

            }
        });
    }

}
