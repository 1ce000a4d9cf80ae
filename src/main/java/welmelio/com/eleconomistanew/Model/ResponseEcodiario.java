/*
 * Gson wrapper binding the top-level root object of a front-page response to a
 * RootPortadaEcodiario, null if absent.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class ResponseEcodiario {

    @SerializedName("root")
    private RootPortadaEcodiario root;

    public RootPortadaEcodiario getRoot() {
        return root;
    }

    public void setRoot(RootPortadaEcodiario root) {
        this.root = root;
    }
}
