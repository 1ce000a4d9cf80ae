/*
 * Holds one record as Gson reads it: mostly String fields, one Autor and one Multimedia object,
 * lists of Categoria and Relacionados, and an int under num_comentarios. Each field takes the JSON
 * key in its @SerializedName. The accessors only read and write fields, and Gson fills the fields
 * without calling the setters.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetalleNoticia {

    @SerializedName("id")
    private String id;
    @SerializedName("fecha")
    private String fecha;
    @SerializedName("titular")
    private String titular;
    @SerializedName("sumario1")
    private String sumario1;
    @SerializedName("sumario2")
    private String sumario2;
    @SerializedName("sumario3")
    private String sumario3;
    /**
     * This field's name differs from its key "entradilla", as texo differs from "texto"; the
     * accessors follow the field names, giving getEntradila and getTexo.
     */
    @SerializedName("entradilla")
    private String entradila;
    @SerializedName("texto")
    private String texo;
    @SerializedName("url")
    private String url;
    /**
     * Nested objects and lists are null when their key is missing, so callers must check them
     * before reading inside.
     */
    @SerializedName("autor")
    private Autor autor;
    @SerializedName("seccion")
    private String seccion;
    @SerializedName("multimedia")
    private Multimedia multimedia;

    @SerializedName("categorias")
    private List<Categoria> categorias;
    /**
     * Relacionados carries no fields, so only the size of this list carries information.
     */
    @SerializedName("relacionados")
    private List<Relacionados> relacionados;
    /**
     * A String here, while ResponseCotizaciones maps a key of the same name to a list; this class
     * takes the value as text.
     */
    @SerializedName("cotizaciones")
    private String cotizaciones;
    /**
     * A missing key gives 0, so a missing count and a count of zero look the same.
     */
    @SerializedName("num_comentarios")
    private int num_comentarios;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getTitular() {
        return titular;
    }

    public void setTitular(String titular) {
        this.titular = titular;
    }

    public String getSumario1() {
        return sumario1;
    }

    public void setSumario1(String sumario1) {
        this.sumario1 = sumario1;
    }

    public String getSumario2() {
        return sumario2;
    }

    public void setSumario2(String sumario2) {
        this.sumario2 = sumario2;
    }

    public String getSumario3() {
        return sumario3;
    }

    public void setSumario3(String sumario3) {
        this.sumario3 = sumario3;
    }

    public String getEntradila() {
        return entradila;
    }

    public void setEntradila(String entradila) {
        this.entradila = entradila;
    }

    public String getTexo() {
        return texo;
    }

    public void setTexo(String texo) {
        this.texo = texo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Autor getAutor() {
        return autor;
    }

    public void setAutor(Autor autor) {
        this.autor = autor;
    }

    public List<Categoria> getCategorias() {
        return categorias;
    }

    public void setCategorias(List<Categoria> categorias) {
        this.categorias = categorias;
    }

    public List<Relacionados> getRelacionados() {
        return relacionados;
    }

    public void setRelacionados(List<Relacionados> relacionados) {
        this.relacionados = relacionados;
    }

    public String getCotizaciones() {
        return cotizaciones;
    }

    public void setCotizaciones(String cotizaciones) {
        this.cotizaciones = cotizaciones;
    }

    public int getNum_comentarios() {
        return num_comentarios;
    }

    public void setNum_comentarios(int num_comentarios) {
        this.num_comentarios = num_comentarios;
    }

    public String getSeccion() {
        return seccion;
    }

    public void setSeccion(String seccion) {
        this.seccion = seccion;
    }

    public Multimedia getMultimedia() {
        return multimedia;
    }

    public void setMultimedia(Multimedia multimedia) {
        this.multimedia = multimedia;
    }
}
