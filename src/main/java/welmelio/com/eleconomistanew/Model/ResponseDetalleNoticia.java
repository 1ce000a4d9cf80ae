/*
 * Gson wrapper for a full-article response, whose single top-level root key holds the article
 * payload.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class ResponseDetalleNoticia {

    @SerializedName("root")
    private RootDetalleNoticia root;

    public RootDetalleNoticia getRoot() {
        return root;
    }

    public void setRoot(RootDetalleNoticia root) {
        this.root = root;
    }
}
