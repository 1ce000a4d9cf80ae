/*
 * onCreate binds the four views before initComponents fills them, since initComponents uses those
 * fields. The photo is loaded by Picasso from the "imagen" string extra, while the title and text
 * come from the serialized Imagen. Analytics foreground tracking starts in onResume and stops in
 * onPause, so the two calls stay paired.
 */
package welmelio.com.eleconomistanew.Activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;
import com.squareup.picasso.Picasso;

import welmelio.com.eleconomistanew.Model.Imagen;
import welmelio.com.eleconomistanew.R;

/**
 * Shows one gallery photo with its title and text, from the "imagen" and "imagen_completa" extras.
 */
public class DetalleImagenSeleccionada extends ActionBarActivity {

    private ImageView img_back, img_noticia;
    private TextView txt_titulo, txt_noticia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_imagen);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_noticia = (ImageView) findViewById(R.id.img_noticia);
        txt_titulo = (TextView) findViewById(R.id.txt_titulo);
        txt_noticia = (TextView) findViewById(R.id.txt_noticia);
        initComponents();
    }

    @Override
    public void onResume() {
        super.onResume();
        comScore.onEnterForeground();
        Config.collectLifecycleData(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        comScore.onExitForeground();
        Config.pauseCollectingLifecycleData();
    }

    private void initComponents() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only finishes this activity, which returns to whichever screen
                // opened it.
                finish();
            }
        });
        // Both extras are read without checks, so callers must always put the Imagen and the URL
        // string into the intent.
        Imagen imagen = (Imagen) getIntent().getExtras().getSerializable("imagen_completa");
        // Picasso loads asynchronously. The URL comes from the separate "imagen" extra, not from
        // the Imagen object's own url_foto.
        Picasso.with(this).load(getIntent().getExtras().getString("imagen")).into(img_noticia);
        txt_titulo.setText(imagen.getTitulo());
        txt_noticia.setText(imagen.getTexto());
    }
}
