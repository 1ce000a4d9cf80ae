/*
 * Sets up a GET connection to the given target, and request() starts it by passing
 * ResponseDetalleNoticia.class to the inherited request(Class).
 */
package welmelio.com.eleconomistanew.Connection;

import android.content.Context;

import welmelio.com.eleconomistanew.Model.ResponseDetalleNoticia;

public class ConnectionDetalleNoticia extends AbstractConnection {

    public ConnectionDetalleNoticia(Context context, Object tag, String target) {
        super(context, tag, target);
        super.setMethod(Method.GET);
    }

    @Override
    public void request() {
        super.request(ResponseDetalleNoticia.class);
    }
}
