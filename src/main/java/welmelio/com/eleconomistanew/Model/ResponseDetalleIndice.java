/*
 * Gson target for the detail response of a single index: the JSON object carries four arrays,
 * keyed estadisticas, graficos, composiciones and noticias, and @SerializedName binds each one to
 * its own typed list so the Java field names can differ from the keys. The getters and setters
 * only expose those lists, and any key absent from the JSON leaves its list null, so callers check
 * before iterating.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDetalleIndice {

    @SerializedName ("estadisticas")
    private List<Estadisticas> lista_estadisticas;

    @SerializedName ("graficos")
    private List<GraficosIndices> lista_graficos;

    @SerializedName ("composiciones")
    private List<Composiciones> lista_composiciones;

    @SerializedName ("noticias")
    private List<NoticiasCotizaciones> lista_noticias;

    public List<Estadisticas> getLista_estadisticas() {
        return lista_estadisticas;
    }

    public void setLista_estadisticas(List<Estadisticas> lista_estadisticas) {
        this.lista_estadisticas = lista_estadisticas;
    }

    public List<GraficosIndices> getLista_graficos() {
        return lista_graficos;
    }

    public void setLista_graficos(List<GraficosIndices> lista_graficos) {
        this.lista_graficos = lista_graficos;
    }

    public List<Composiciones> getLista_composiciones() {
        return lista_composiciones;
    }

    public void setLista_composiciones(List<Composiciones> lista_composiciones) {
        this.lista_composiciones = lista_composiciones;
    }

    public List<NoticiasCotizaciones> getLista_noticias() {
        return lista_noticias;
    }

    public void setLista_noticias(List<NoticiasCotizaciones> lista_noticias) {
        this.lista_noticias = lista_noticias;
    }
}
