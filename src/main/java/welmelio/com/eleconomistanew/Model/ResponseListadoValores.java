/*
 * Gson wrapper for the quote listing, whose cotizaciones array sits directly at top level, without
 * a root object, and binds to CotizacionValores entries.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoValores {

    @SerializedName("cotizaciones")
    private List<CotizacionValores> cotizaciones;

    public List<CotizacionValores> getCotizaciones() {
        return cotizaciones;
    }

    public void setCotizaciones(List<CotizacionValores> cotizaciones) {
        this.cotizaciones = cotizaciones;
    }
}
