package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One zone of the index listing, holding its name and its list of Indice. nombre has a setter but
 * no getter, so only the indices are read back, filled by Gson or by setIndices.
 */
public class Zona {

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("indices")
    private List<Indice> indices;

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public List<Indice> getIndices() {
        return indices;
    }

    public void setIndices(List<Indice> indices) {
        this.indices = indices;
    }
}
