/*
 * Shows a list of Composiciones in a ListView, recycling rows through the Holder pattern. getView
 * inflates item_valores only when no recycled view is offered, caches its six child views in a
 * Holder stored as the view's tag, and then refills every field from the item at that position.
 * The arrow icon and the colour of the percentage and difference texts depend only on the sign of
 * the percentage text.
 */
package welmelio.com.eleconomistanew.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import welmelio.com.eleconomistanew.Model.Composiciones;
import welmelio.com.eleconomistanew.R;

public class AdapterListaComposiciones extends BaseAdapter {

    private ArrayList<Composiciones> listaComposiciones;
    private Context context;

    public AdapterListaComposiciones(Context context, ArrayList<Composiciones> lista){
        // The list is kept by reference and not copied, so this adapter reads the caller's list as
        // it stands at each redraw.
        listaComposiciones = lista;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getItem is never reached.
        return (listaComposiciones != null) ? listaComposiciones.size() : 0;
    }

    @Override
    public Composiciones getItem(int position) {
        return listaComposiciones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null){
            // Inflation and the lookups below run only for a new row; a recycled row reuses the
            // views already found.
            convertView = View.inflate(context, R.layout.item_valores, null);

            holder = new Holder();
            holder.nombre = (TextView) convertView.findViewById(R.id.txt_nombre_indice);
            holder.flecha = (ImageView) convertView.findViewById(R.id.img_flecha);
            holder.porcentaje = (TextView) convertView.findViewById(R.id.txt_pocentaje);
            holder.diferencia = (TextView) convertView.findViewById(R.id.txt_diferencia);
            holder.valor = (TextView) convertView.findViewById(R.id.txt_valor);
            holder.hora = (TextView) convertView.findViewById(R.id.txt_hora);

            convertView.setTag(holder);
        }else{
            // Every view this adapter returns had a Holder attached when it was created, so the
            // tag of a recycled view is always a Holder.
            holder = (Holder) convertView.getTag();
        }

        // All five texts are rewritten on each call, so a recycled row keeps no value from the
        // item it showed before.
        holder.nombre.setText(getItem(position).getNombre());
        holder.porcentaje.setText(getItem(position).getPdif());
        holder.diferencia.setText(getItem(position).getDif());
        holder.valor.setText(getItem(position).getPrecio());
        holder.hora.setText(getItem(position).getHora());

        // Only a leading minus counts as a fall: "-0,50%" gives red text and a red arrow, while
        // "0,50%" or "+0,50%" give green. Both branches set all three properties, so a recycled
        // row never keeps the previous item's colours.
        if (getItem(position).getPdif().startsWith("-")){
            holder.porcentaje.setTextColor(context.getResources().getColor(R.color.red));
            holder.flecha.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_flecha_roja));
            holder.diferencia.setTextColor(context.getResources().getColor(R.color.red));
        }else{
            holder.porcentaje.setTextColor(context.getResources().getColor(R.color.verde));
            holder.flecha.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_flecha_verde));
            holder.diferencia.setTextColor(context.getResources().getColor(R.color.verde));
        }

        return convertView;
    }

    /**
     * Holds the child views of one row so they are looked up once per inflated view, not on every
     * bind.
     */
    public static class Holder{

        TextView nombre;
        ImageView flecha;
        TextView porcentaje;
        TextView diferencia;
        TextView valor;
        TextView hora;

    }
}
