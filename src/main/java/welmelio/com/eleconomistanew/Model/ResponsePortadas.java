/*
 * Gson wrapper binding the top-level root object of a section front-page response to RootPortadas.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class ResponsePortadas {

    @SerializedName("root")
    private RootPortadas root;

    public RootPortadas getRoot() {
        return root;
    }

    public void setRoot(RootPortadas root) {
        this.root = root;
    }
}
