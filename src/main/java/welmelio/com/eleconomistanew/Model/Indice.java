/*
 * One index row of a Zona, which Gson fills by the key in each @SerializedName. The last price and
 * both differences arrive and stay as strings, so any number formatting is left to whatever
 * displays them, and id is the only numeric field. Setters exist for every field.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class Indice {

    @SerializedName("id")
    private int id;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("prUltimo")
    private String prUltimo;

    @SerializedName("dif")
    private String dif;

    @SerializedName("pdif")
    private String pdif;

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
}
