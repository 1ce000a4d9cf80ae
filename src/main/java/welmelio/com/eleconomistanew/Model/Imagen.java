/*
 * Gson fills the three fields from the feed keys url_foto, titulo and texto. Being Serializable
 * lets a whole Imagen travel as an intent extra, as DetalleImagenSeleccionada reads it.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Imagen implements Serializable {

    @SerializedName("url_foto")
    private String url_foto;

    @SerializedName("titulo")
    private String titulo;

    @SerializedName("texto")
    private String texto;

    public String getUrl_foto() {
        return url_foto;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTexto() {
        return texto;
    }
}
