/*
 * Fixes the method to GET at construction, and request() sends the call through HttpConnection's
 * request(Class) with ResponseImagenes.class.
 */
package welmelio.com.eleconomistanew.Connection;

import android.content.Context;

import welmelio.com.eleconomistanew.Model.ResponseImagenes;

public class ConnectionImagenes extends AbstractConnection {

    public ConnectionImagenes(Context context, Object tag, String target) {
        super(context, tag, target);
        super.setMethod(Method.GET);
    }

    @Override
    public void request() {
        super.request(ResponseImagenes.class);
    }
}
