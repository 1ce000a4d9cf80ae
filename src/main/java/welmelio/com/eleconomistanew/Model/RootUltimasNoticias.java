/*
 * Top of the news feed: its noticias object becomes a Noticia holding the list.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class RootUltimasNoticias {

    @SerializedName("noticias")
    private Noticia noticia;

    public Noticia getNoticia() {
        return noticia;
    }
}
