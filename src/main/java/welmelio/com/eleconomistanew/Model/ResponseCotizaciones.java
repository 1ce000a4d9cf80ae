/*
 * Top-level holder for a JSON object whose "cotizaciones" key is a list of CotizacionValores;
 * getCotizaciones returns null when that key is absent.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCotizaciones {

    @SerializedName("cotizaciones")
    private List<CotizacionValores> cotizaciones;

    public List<CotizacionValores> getCotizaciones() {
        return cotizaciones;
    }

    public void setCotizaciones(List<CotizacionValores> cotizaciones) {
        this.cotizaciones = cotizaciones;
    }
}
