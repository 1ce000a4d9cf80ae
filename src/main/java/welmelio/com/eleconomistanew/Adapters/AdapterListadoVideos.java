/*
 * Feeds a RecyclerView of video cards from a list of Videos wrappers, each unwrapped to its Video
 * for display and on tap. onCreateViewHolder inflates card_listado_videos and gives the holder a
 * click callback that the holder calls for taps on the whole card. The callback resolves the
 * card's position in its parent RecyclerView and opens DetalleVideoSeleccionado with the id, photo
 * URL and video URL as strings. onBindViewHolder loads the photo with Picasso and fills the title
 * and text.
 */
package welmelio.com.eleconomistanew.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import welmelio.com.eleconomistanew.Activities.DetalleVideoSeleccionado;
import welmelio.com.eleconomistanew.Model.Video;
import welmelio.com.eleconomistanew.Model.Videos;
import welmelio.com.eleconomistanew.R;

/**
 * Adapter para el listado de videos con RecyclerView
 */

public class AdapterListadoVideos extends RecyclerView.Adapter<AdapterListadoVideos.ListadoVideosHolder> {

    /**
     * Each element wraps the Video that is actually shown; getItemCount reads this list's size
     * with no null check.
     */
    private ArrayList<Videos> lista_videos;
    private Activity activity;
    private FragmentManager fragment;
    private ListadoVideosHolder holder;


    public AdapterListadoVideos(Activity activity, ArrayList<Videos> lista_videos) {
        super();
        this.lista_videos = lista_videos;
        this.activity = activity;
    }

    @Override
    public ListadoVideosHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies layout params, and false leaves attaching the card to the
        // RecyclerView.
        View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_listado_videos, viewGroup, false);
        holder = new ListadoVideosHolder(cardView, new HolderClick() {

            @Override
            public void click(View v) {
                // The position is resolved at tap time because the holder may have been rebound to
                // another item since it was created.
                int position = ((RecyclerView) v.getParent()).getChildPosition(v);
                Intent intent = new Intent(activity, DetalleVideoSeleccionado.class);
                Bundle b = new Bundle();
                // The id is sent as a string built by String.valueOf, under the key "id_noticia".
                b.putString("id_noticia", String.valueOf(getVideo(position).getId()));
                b.putString("imagen", getVideo(position).getUrl_foto());
                b.putString("video", getVideo(position).getUrl_video());
                intent.putExtras(b);
                // An empty Bundle is passed as the options, so this screen opens with no
                // shared-element transition.
                ActivityCompat.startActivity(activity, intent, new Bundle());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ListadoVideosHolder listadoVideosHolder, int i) {
        // Each row shows the Video wrapped inside the Videos element at this index.
        Video video = lista_videos.get(i).getVideo();
        // The image loads only when a photo URL is present. Otherwise the row's pending load is
        // cancelled and its image cleared, so a recycled row shows no photo of another video.
        if (video.getUrl_foto() != null && !video.getUrl_foto().equals("")){
            Picasso.with(listadoVideosHolder.vImage.getContext()).load(video.getUrl_foto()).into(listadoVideosHolder.vImage);
        }else{
            Picasso.with(listadoVideosHolder.vImage.getContext()).cancelRequest(listadoVideosHolder.vImage);
            listadoVideosHolder.vImage.setImageDrawable(null);
        }

        // Title and text are set on every bind so a recycled card keeps nothing from its previous
        // video.
        listadoVideosHolder.vTextTitulo.setText(video.getTitulo());
        listadoVideosHolder.vTextNoticia.setText(video.getTexto());
    }

    public Video getVideo(int i){
        // Unwraps in the same way as onBindViewHolder, so click and display read the same Video.
        return lista_videos.get(i).getVideo();
    }

    @Override
    public int getItemCount() {
        return lista_videos.size();
    }

    public static class ListadoVideosHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * Supplied by onCreateViewHolder; gets the card view for each tap.
         */
        private HolderClick mListener;
        // Campos respectivos de un item
        protected ImageView vImage;
        protected TextView vTextTitulo;
        protected TextView vTextNoticia;

        public ListadoVideosHolder(View v, HolderClick listener) {
            super(v);
            mListener = listener;
            vImage = (ImageView) v.findViewById(R.id.img_noticia);
            vTextTitulo = (TextView) v.findViewById(R.id.txt_titulo);
            vTextNoticia = (TextView) v.findViewById(R.id.txt_noticia);

            // The whole card takes the tap and sends it through onClick to mListener.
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
