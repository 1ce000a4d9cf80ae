/*
 * One news item as Gson reads it: id, antetitulo, titular and entradilla as strings, and a nested
 * Multimedia object holding its media URL. Only getters exist, so items are filled by parsing
 * alone.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class Noticias {

    @SerializedName("id")
    private String id;

    @SerializedName("antetitulo")
    private String antetitulo;

    @SerializedName("titular")
    private String titular;

    @SerializedName("entradilla")
    private String entradilla;

    @SerializedName("multimedia")
    private Multimedia multimedia;

    public String getId() {
        return id;
    }

    public String getAntetitulo() {
        return antetitulo;
    }

    public String getTitular() {
        return titular;
    }

    public String getEntradilla() {
        return entradilla;
    }

    public Multimedia getMultimedia() {
        return multimedia;
    }
}
