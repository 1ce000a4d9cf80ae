/*
 * Top of the video feed: each element of its videos array is a Videos wrapper around one Video.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RootVideos {

    @SerializedName("videos")
    private List<Videos> videos;

    public List<Videos> getVideos() {
        return videos;
    }
}
