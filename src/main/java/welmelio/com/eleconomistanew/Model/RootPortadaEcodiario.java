/*
 * Inner root of a front-page response: Gson fills inicio as a string, noticias as one Noticia
 * object and flashMercado as a FlashMercado. It matches RootPortadas plus the flashMercado field,
 * and missing keys stay null.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class RootPortadaEcodiario {

    @SerializedName("inicio")
    private String inicio;

    @SerializedName("noticias")
    private Noticia noticia;

    @SerializedName("flashMercado")
    private FlashMercado flashMercado;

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

    public FlashMercado getFlashMercado() {
        return flashMercado;
    }

    public void setFlashMercado(FlashMercado flashMercado) {
        this.flashMercado = flashMercado;
    }
}
