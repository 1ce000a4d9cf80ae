/*
 * Feeds a RecyclerView of news cards from a list of Noticias. onCreateViewHolder inflates
 * card_listado_noticias and gives the holder a click callback; taps anywhere on the card reach it
 * through the holder's onClick. On a tap the callback finds the card's position in its parent
 * RecyclerView and opens DetalleNoticiaSeleccionada with the news id and image URL, animating the
 * card's title as a shared element. onBindViewHolder loads the picture with Picasso, shows or
 * hides the short description, and sets the title and lead text.
 */
package welmelio.com.eleconomistanew.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import welmelio.com.eleconomistanew.Activities.DetalleNoticiaSeleccionada;
import welmelio.com.eleconomistanew.Model.Noticias;
import welmelio.com.eleconomistanew.R;

/**
 * Adapter para el listado de noticias
 */

public class AdapterListadoNoticias extends RecyclerView.Adapter<AdapterListadoNoticias.ListadoNoticiasHolder> {

    /**
     * Held by reference and not copied; getItemCount tolerates a null list, but getNoticia and
     * onBindViewHolder index it directly.
     */
    private ArrayList<Noticias> lista_noticias;
    private Activity activity;
    private FragmentManager fragment;
    private ListadoNoticiasHolder holder;


    public AdapterListadoNoticias(Activity activity, ArrayList<Noticias> lista_noticias) {
        super();
        this.lista_noticias = lista_noticias;
        this.activity = activity;
    }

    @Override
    public ListadoNoticiasHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with false gives the card its layout params and leaves attaching it
        // to the RecyclerView.
        View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_listado_noticias, viewGroup, false);
        holder = new ListadoNoticiasHolder(cardView, new HolderClick() {

            @Override
            public void click(View v) {
                // The position is read when the tap happens, since a holder is rebound to other
                // items as it is recycled.
                int position = ((RecyclerView) v.getParent()).getChildPosition(v);
                Intent intent = new Intent(activity, DetalleNoticiaSeleccionada.class);
                Bundle b = new Bundle();
                // Only the id and image URL are sent, not the Noticias object; getMultimedia()
                // must not be null here, nor in onBindViewHolder.
                b.putString("id_noticia", getNoticia(position).getId());
                b.putString("imagen", getNoticia(position).getMultimedia().getUrl());
                intent.putExtras(b);
                // The tapped card's title text view is the shared element for the transition into
                // the detail screen.
                String transitionName = activity.getString(R.string.from_ultimas_to_detalle_titulo);
                ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(activity, v.findViewById(R.id.txt_titulo), transitionName);

                // ActivityCompat applies the transition options where the platform supports them.
                ActivityCompat.startActivity(activity, intent, transitionActivityOptions.toBundle());            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ListadoNoticiasHolder listadoNoticiasHolder, int i) {
        Noticias noticia = lista_noticias.get(i);
        // A photo URL that is non-null and not "" is loaded into the card's image view.
        if (noticia.getMultimedia().getUrl() != null && !noticia.getMultimedia().getUrl().equals("")){
            Picasso.with(listadoNoticiasHolder.vImage.getContext()).load(noticia.getMultimedia().getUrl()).into(listadoNoticiasHolder.vImage);
        }else{
            Picasso.with(listadoNoticiasHolder.vImage.getContext()).load("empty").into(listadoNoticiasHolder.vImage);
        }

        //Mostrar la descripción breve de la noticía solo si ésta está informada
        if (!noticia.getAntetitulo().equals("")) {
            // The description line is hidden with GONE, so it takes no space; an antetitulo of ""
            // collapses the line, while a filled one is shown again on a recycled card.
            listadoNoticiasHolder.vTextDescBreve.setText(noticia.getAntetitulo());
            listadoNoticiasHolder.vTextDescBreve.setVisibility(View.VISIBLE);
        } else
            listadoNoticiasHolder.vTextDescBreve.setVisibility(View.GONE);
        // The title and lead text are set on every bind, so a recycled card shows nothing of its
        // previous item.
        listadoNoticiasHolder.vTextTitulo.setText(noticia.getTitular());
        listadoNoticiasHolder.vTextNoticia.setText(noticia.getEntradilla());
    }

    /**
     * Used by the click callback to map the tapped position back to its Noticias.
     */
    public Noticias getNoticia(int i){
        return lista_noticias.get(i);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no bind is attempted.
        return (lista_noticias != null) ? lista_noticias.size() : 0;
    }

    public static class ListadoNoticiasHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * Set from onCreateViewHolder; receives the card view on every tap.
         */
        private HolderClick mListener;
        // Campos respectivos de un item
        protected ImageView vImage;
        protected TextView vTextDescBreve;
        protected TextView vTextTitulo;
        protected TextView vTextNoticia;

        public ListadoNoticiasHolder(View v, HolderClick listener) {
            super(v);
            mListener = listener;
            vImage = (ImageView) v.findViewById(R.id.img_noticia);
            vTextDescBreve = (TextView) v.findViewById(R.id.txt_desc_breve);
            vTextTitulo = (TextView) v.findViewById(R.id.txt_titulo);
            vTextNoticia = (TextView) v.findViewById(R.id.txt_noticia);

            // The whole card takes the tap and sends it to onClick, which passes the card view to
            // mListener.
            v.setClickable(true);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.click(v);
        }
    }

    public interface HolderClick{
        void click(View v);
    }
}
