/*
 * Gson wrapper for the index listing, where root is a JSON array read into a list of
 * RootListadoIndices.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListadoIndices {

    @SerializedName("root")
    private List<RootListadoIndices> root;

    public List<RootListadoIndices> getRoot() {
        return root;
    }

    public void setRoot(List<RootListadoIndices> root) {
        this.root = root;
    }
}
