/*
 * Wraps a single CotizacionFavoritos read from the JSON key "cotizacion"; the field is null when
 * that key is absent.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class CotizacionListaFavoritos {

    @SerializedName("cotizacion")
    private CotizacionFavoritos cotizacion;

    public CotizacionFavoritos getCotizacion() {
        return cotizacion;
    }

    public void setCotizacion(CotizacionFavoritos cotizacion) {
        this.cotizacion = cotizacion;
    }
}
