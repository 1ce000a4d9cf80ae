/*
 * Gson wrapper binding the top-level root object of a video listing response to RootVideos.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class ResponseVideos {

    @SerializedName("root")
    private RootVideos root;

    public RootVideos getRoot() {
        return root;
    }

    public void setRoot(RootVideos root) {
        this.root = root;
    }
}
