/*
 * Inner root of the favourites response; Gson reads its cotizaciones array into
 * CotizacionListaFavoritos entries and leaves the list null if the key is missing.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RootFavoritos {

    @SerializedName("cotizaciones")
    private List<CotizacionListaFavoritos> cotizaciones;

    public List<CotizacionListaFavoritos> getCotizaciones() {
        return cotizaciones;
    }

    public void setCotizaciones(List<CotizacionListaFavoritos> cotizaciones) {
        this.cotizaciones = cotizaciones;
    }
}
