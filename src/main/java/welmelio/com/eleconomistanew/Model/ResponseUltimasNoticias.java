/*
 * Gson wrapper binding the top-level root object of the latest-news response to a
 * RootUltimasNoticias instance.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class ResponseUltimasNoticias {

    @SerializedName("root")
    private RootUltimasNoticias root;

    public RootUltimasNoticias getRoot() {
        return root;
    }

    public void setRoot(RootUltimasNoticias root) {
        this.root = root;
    }
}
