/*
 * Top of the image feed: Gson maps its imagenes array to a list of Imagen.
 */
package welmelio.com.eleconomistanew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RootImagenes {

    @SerializedName("imagenes")
    private List<Imagen> imagenes;

    public List<Imagen> getImagenes() {
        return imagenes;
    }
}
