/*
 * Wraps one element of the videos array, whose single video key holds a Video.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

public class Videos {

    @SerializedName("video")
    private Video video;

    public Video getVideo() {
        return video;
    }
}
