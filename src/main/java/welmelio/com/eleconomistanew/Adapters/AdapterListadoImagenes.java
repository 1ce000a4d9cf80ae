/*
 * Feeds a RecyclerView of image cards from a list of Imagen, reusing the card_listado_videos
 * layout with its play icon hidden. onCreateViewHolder inflates a card and gives its holder a
 * click callback; the holder forwards taps on the whole card to it. The callback finds the card's
 * position in its parent RecyclerView and opens DetalleImagenSeleccionada with the image URL and
 * the full Imagen object, animating the card's photo as a shared element. onBindViewHolder loads
 * the photo with Picasso and fills the title and text.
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

import welmelio.com.eleconomistanew.Activities.DetalleImagenSeleccionada;
import welmelio.com.eleconomistanew.Model.Imagen;
import welmelio.com.eleconomistanew.R;

/**
 * Adapter para el listado de imágenes con RecyclerView
 */

public class AdapterListadoImagenes extends RecyclerView.Adapter<AdapterListadoImagenes.ListadoImagenesHolder> {

    /**
     * Held by reference; getItemCount reads its size directly, so the list passed in must not be
     * null.
     */
    private ArrayList<Imagen> lista_imagenes;
    private Activity activity;
    private FragmentManager fragment;
    private ListadoImagenesHolder holder;


    public AdapterListadoImagenes(Activity activity, ArrayList<Imagen> lista_imagenes) {
        super();
        this.lista_imagenes = lista_imagenes;
        this.activity = activity;
    }

    @Override
    public ListadoImagenesHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the card gets proper layout params, while false leaves attaching
        // the card to the RecyclerView.
        View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_listado_videos, viewGroup, false);
        holder = new ListadoImagenesHolder(cardView, new HolderClick() {

            @Override
            public void click(View v) {
                // The position is looked up at click time from the tapped card instead of being
                // captured when the holder is created, because a holder is rebound to other items
                // as it is recycled.
                int position = ((RecyclerView) v.getParent()).getChildPosition(v);
                Intent intent = new Intent(activity, DetalleImagenSeleccionada.class);
                Bundle b = new Bundle();
                // The URL goes under "imagen" and the whole object under "imagen_completa";
                // putSerializable requires Imagen to be Serializable.
                b.putString("imagen", getImagen(position).getUrl_foto());
                b.putSerializable("imagen_completa", getImagen(position));
                intent.putExtras(b);
                // The card's img_noticia view is the shared element of the transition, tagged with
                // this transition name.
                String transitionName = activity.getString(R.string.from_ultimas_to_detalle_imagen);
                ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(activity, v.findViewById(R.id.img_noticia), transitionName);

                // ActivityCompat applies the transition options on platform versions that support
                // them.
                ActivityCompat.startActivity(activity, intent, transitionActivityOptions.toBundle());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ListadoImagenesHolder listadoImagenesHolder, int i) {
        Imagen img = lista_imagenes.get(i);
        // With a null or empty URL the row's pending load is cancelled and its image cleared, so
        // a recycled row shows no photo of another item.
        if (img.getUrl_foto() != null && !img.getUrl_foto().equals(""))
            Picasso.with(listadoImagenesHolder.vImage.getContext()).load(img.getUrl_foto()).into(listadoImagenesHolder.vImage);
        else {
            Picasso.with(listadoImagenesHolder.vImage.getContext()).cancelRequest(listadoImagenesHolder.vImage);
            listadoImagenesHolder.vImage.setImageDrawable(null);
        }

        listadoImagenesHolder.vTextTitulo.setText(img.getTitulo());
        listadoImagenesHolder.vTextNoticia.setText(img.getTexto());

        // The play icon comes from the shared video card layout and is hidden on every bind.
        listadoImagenesHolder.vImagePlay.setVisibility(View.GONE);
    }

    public Imagen getImagen(int i){
        // Used by the click callback to turn the tapped position back into its Imagen.
        return lista_imagenes.get(i);
    }

    @Override
    public int getItemCount() {
        return lista_imagenes.size();
    }

    public static class ListadoImagenesHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * Receives every tap on the card; the adapter supplies it in onCreateViewHolder.
         */
        private HolderClick mListener;
        // Campos respectivos de un item
        protected ImageView vImage;
        protected TextView vTextTitulo;
        protected TextView vTextNoticia;
        protected ImageView vImagePlay;

        public ListadoImagenesHolder(View v, HolderClick listener) {
            super(v);
            mListener = listener;
            vImage = (ImageView) v.findViewById(R.id.img_noticia);
            vTextTitulo = (TextView) v.findViewById(R.id.txt_titulo);
            vTextNoticia = (TextView) v.findViewById(R.id.txt_noticia);
            vImagePlay = (ImageView) v.findViewById(R.id.img_play);

            // The whole card is made clickable and sends its taps to onClick, which calls
            // mListener with the card view.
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
