/*
 * Gson-mapped pair of an int and a String read from the keys cotizacion_id and cotizacion_nom; the
 * Java fields and accessors are spelled cotization_ instead, so a search by JSON key will not find
 * them.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class CotizacionValores {

    /**
     * A missing key leaves 0, the same as a real id of 0.
     */
    @SerializedName("cotizacion_id")
    private int cotization_id;
    @SerializedName("cotizacion_nom")
    private String cotization_nom;

    public int getCotization_id() {
        return cotization_id;
    }

    public void setCotization_id(int cotization_id) {
        this.cotization_id = cotization_id;
    }

    public String getCotization_nom() {
        return cotization_nom;
    }

    public void setCotization_nom(String cotization_nom) {
        this.cotization_nom = cotization_nom;
    }
}
