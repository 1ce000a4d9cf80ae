/*
 * Fixes the method to GET at construction, and request() sends the call through HttpConnection's
 * request(Class) with ResponsePortadas.class.
 */
package welmelio.com.eleconomistanew.Connection;

import android.content.Context;

import welmelio.com.eleconomistanew.Model.ResponsePortadas;

public class ConnectionPortadas extends AbstractConnection {

    public ConnectionPortadas(Context context, Object tag, String target) {
        super(context, tag, target);
        super.setMethod(Method.GET);
    }

    @Override
    public void request() {
        super.request(ResponsePortadas.class);
    }
}
