/*
 * Wraps the feed's noticia array. Gson leaves the list null when that key is absent.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Noticia {

    @SerializedName("noticia")
    private List<Noticias> noticias;

    public List<Noticias> getNoticias() {
        return noticias;
    }
}
