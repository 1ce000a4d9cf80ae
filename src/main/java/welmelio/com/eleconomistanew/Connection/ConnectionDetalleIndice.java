/*
 * Sets up a GET connection to the given target, and request() starts it by handing
 * ResponseDetalleIndice.class to the inherited request(Class).
 */
package welmelio.com.eleconomistanew.Connection;

import android.content.Context;

import welmelio.com.eleconomistanew.Model.ResponseDetalleIndice;

public class ConnectionDetalleIndice extends AbstractConnection {

    public ConnectionDetalleIndice(Context context, Object tag, String target) {
        super(context, tag, target);
        super.setMethod(Method.GET);
    }

    @Override
    public void request() {
        super.request(ResponseDetalleIndice.class);
    }
}
