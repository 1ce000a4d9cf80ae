/*
 * Holds one media URL, which Gson reads from the feed key url.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class Multimedia {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
