/*
 * Shows a list of Indice rows in a ListView using the Holder pattern. getView inflates
 * item_listado_indice only when no recycled view is given, stores the four text views in a Holder
 * set as the view's tag, and then writes the name, last price, difference and percentage of the
 * item at that position. The difference and the percentage are each coloured by their own sign.
 */
package welmelio.com.eleconomistanew.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import welmelio.com.eleconomistanew.Model.Indice;
import welmelio.com.eleconomistanew.R;

public class AdapterListadoIndices extends BaseAdapter {

    private ArrayList<Indice> mItems;
    private Context mContext;

    public AdapterListadoIndices(Context context, ArrayList<Indice> lista_indices){
        mContext = context;
        mItems = lista_indices;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no row and no getItem call is made.
        return (mItems != null) ? mItems.size() : 0;
    }

    @Override
    public Indice getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final Holder holder;

        if (convertView == null){
            // Inflation and the view lookups run only for a new row; a recycled row reuses the
            // views kept in its Holder.
            convertView = View.inflate(mContext, R.layout.item_listado_indice, null);

            holder = new Holder();
            holder.txt_indice = (TextView) convertView.findViewById(R.id.txt_indice);
            holder.txt_prultimo = (TextView) convertView.findViewById(R.id.txt_prultimo);
            holder.txt_dif = (TextView) convertView.findViewById(R.id.txt_dif);
            holder.txt_porcentaje = (TextView) convertView.findViewById(R.id.txt_porcentaje);

            //Asignar el holder a la vista
            convertView.setTag(holder);
        }else{
            // Views come only from this adapter, so each recycled tag is the Holder set when that
            // view was created.
            holder = (Holder) convertView.getTag();
        }

        holder.txt_indice.setText(getItem(position).getNombre());
        holder.txt_prultimo.setText(getItem(position).getPrUltimo());
        holder.txt_dif.setText(getItem(position).getDif());
        // Each colour check below treats only a leading plus as a gain: "+1,20" is green, while
        // "-1,20" and an unsigned "0,00" are red. The two texts are tested on their own, so
        // difference and percentage can end up in different colours.
        holder.txt_porcentaje.setText(getItem(position).getPdif());

        //Cambiar el color del texto segun positivo o negativo
        if (getItem(position).getDif().startsWith("+"))
            holder.txt_dif.setTextColor(mContext.getResources().getColor(R.color.verde));
        else
            holder.txt_dif.setTextColor(mContext.getResources().getColor(R.color.red));


        //Cambiar el color del texto segun positivo o negativo
        if (getItem(position).getPdif().startsWith("+"))
            holder.txt_porcentaje.setTextColor(mContext.getResources().getColor(R.color.verde));
        else
            holder.txt_porcentaje.setTextColor(mContext.getResources().getColor(R.color.red));

        return convertView;
    }

    /**
     * Caches the four text views of one row so findViewById runs once per inflated view.
     */
    public static class Holder{
        TextView txt_indice;
        TextView txt_prultimo;
        TextView txt_dif;
        TextView txt_porcentaje;
    }
}
