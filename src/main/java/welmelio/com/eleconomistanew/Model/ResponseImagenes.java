/*
 * Gson wrapper binding the top-level root key of an image listing response to RootImagenes.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class ResponseImagenes {

    @SerializedName("root")
    private RootImagenes root;

    public RootImagenes getRoot() {
        return root;
    }

    public void setRoot(RootImagenes root) {
        this.root = root;
    }
}
