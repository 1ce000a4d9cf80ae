/*
 * Wraps the JSON key "noticias" as a list of Noticias; the field and its accessors are named
 * noticias_flash, and the list is null when the key is missing.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlashMercado {

    @SerializedName("noticias")
    private List<Noticias> noticias_flash;

    public List<Noticias> getNoticias_flash() {
        return noticias_flash;
    }

    public void setNoticias_flash(List<Noticias> noticias_flash) {
        this.noticias_flash = noticias_flash;
    }
}
