/*
 * Sets up a GET connection to the given target, and request() starts it by handing
 * ResponseListadoValores.class to the inherited request(Class).
 */
package welmelio.com.eleconomistanew.Connection;

import android.content.Context;

import welmelio.com.eleconomistanew.Model.ResponseListadoValores;

public class ConnectionListadoValores extends AbstractConnection {

    public ConnectionListadoValores(Context context, Object tag, String target) {
        super(context, tag, target);
        super.setMethod(Method.GET);
    }

    @Override
    public void request() {
        super.request(ResponseListadoValores.class);
    }
}
