/*
 * Inner root of the article detail response; Gson reads its noticias_entera array into
 * DetalleNoticia entries, so callers index the list.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RootDetalleNoticia {

    @SerializedName("noticias_entera")
    private List<DetalleNoticia> detalleNoticia;

    public List<DetalleNoticia> getDetalleNoticia() {
        return detalleNoticia;
    }

    public void setDetalleNoticia(List<DetalleNoticia> detalleNoticia) {
        this.detalleNoticia = detalleNoticia;
    }
}
