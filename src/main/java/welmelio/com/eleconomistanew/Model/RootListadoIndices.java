/*
 * Top of the index listing feed: its zona object holds the indices.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class RootListadoIndices {

    @SerializedName("zona")
    private Zona zona;

    public Zona getZona() {
        return zona;
    }
}
