/*
 * Inner root of a section front page: Gson maps inicio to a string and noticias to a single
 * Noticia object rather than a list, and absent keys leave nulls.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class RootPortadas {

    @SerializedName("inicio")
    private String inicio;

    @SerializedName("noticias")
    private Noticia noticia;

    public String getInicio() {
        return inicio;
    }

    public void setInicio(String inicio) {
        this.inicio = inicio;
    }

    public Noticia getNoticia() {
        return noticia;
    }

    public void setNoticia(Noticia noticia) {
        this.noticia = noticia;
    }
}
