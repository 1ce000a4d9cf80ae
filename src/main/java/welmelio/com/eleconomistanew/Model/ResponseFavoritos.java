/*
 * Gson wrapper binding the top-level root key of a favourites response to a RootFavoritos
 * instance.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class ResponseFavoritos {

    @SerializedName("root")
    private RootFavoritos root;

    public RootFavoritos getRoot() {
        return root;
    }

    public void setRoot(RootFavoritos root) {
        this.root = root;
    }
}
