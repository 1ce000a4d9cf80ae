/*
 * One video entry as Gson reads it: a numeric id, a photo URL, a video URL, a title and a text,
 * each taken from the key of the same name. Only getters are offered.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("id")
    private int id;

    @SerializedName("url_foto")
    private String url_foto;

    @SerializedName("url_video")
    private String url_video;

    @SerializedName("titulo")
    private String titulo;

    @SerializedName("texto")
    private String texto;

    public int getId() {
        return id;
    }

    public String getUrl_foto() {
        return url_foto;
    }

    public String getUrl_video() {
        return url_video;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTexto() {
        return texto;
    }
}
