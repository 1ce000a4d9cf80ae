/*
 * Fixes the method to GET at construction, and request() sends the call through the inherited
 * request(Class) with ResponseVideos.class.
 */
package welmelio.com.eleconomistanew.Connection;

import android.content.Context;

import welmelio.com.eleconomistanew.Model.ResponseVideos;

public class ConnectionVideos extends AbstractConnection{

    public ConnectionVideos(Context context, Object tag, String target) {
        super(context, tag, target);
        super.setMethod(Method.GET);
    }

    @Override
    public void request() {
        super.request(ResponseVideos.class);
    }
}
