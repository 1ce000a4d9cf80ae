/*
 * Gson-mapped holder for one entry with an int id and six String fields, each read from the JSON
 * key in its @SerializedName; the accessors only pass values in and out.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class CotizacionFavoritos {

    /**
     * An int, unlike the other fields, so a missing key reads as 0 and cannot be told apart from a
     * real id of 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("url")
    private String url;

    /**
     * The only camel-case key in this class; Gson compares keys case-sensitively, so the
     * annotation must keep this exact spelling.
     */
    @SerializedName("prUltimo")
    private String prUltimo;

    @SerializedName("dif")
    private String dif;

    @SerializedName("pdif")
    private String pdif;

    @SerializedName("hora")
    private String hora;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrUltimo() {
        return prUltimo;
    }

    public void setPrUltimo(String prUltimo) {
        this.prUltimo = prUltimo;
    }

    public String getDif() {
        return dif;
    }

    public void setDif(String dif) {
        this.dif = dif;
    }

    public String getPdif() {
        return pdif;
    }

    public void setPdif(String pdif) {
        this.pdif = pdif;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }
}
