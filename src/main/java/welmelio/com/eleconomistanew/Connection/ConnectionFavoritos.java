/*
 * Fixes the method to GET at construction, and request() sends the call through HttpConnection's
 * request(Class) with ResponseFavoritos.class.
 */
package welmelio.com.eleconomistanew.Connection;

import android.content.Context;

import welmelio.com.eleconomistanew.Model.ResponseFavoritos;

public class ConnectionFavoritos extends AbstractConnection {

    public ConnectionFavoritos(Context context, Object tag, String target) {
        super(context, tag, target);
        super.setMethod(Method.GET);
    }

    @Override
    public void request() {
        super.request(ResponseFavoritos.class);
    }
}
