/*
 * Sets up a GET connection to the given target, and request() starts it by handing
 * ResponseUltimasNoticias.class to the inherited request(Class).
 */
package welmelio.com.eleconomistanew.Connection;

import android.content.Context;

import welmelio.com.eleconomistanew.Model.ResponseUltimasNoticias;

public class ConnectionUltimasNoticias extends AbstractConnection {

    public ConnectionUltimasNoticias(Context context, Object tag, String target) {
        super(context, tag, target);
        super.setMethod(Method.GET);
    }

    @Override
    public void request() {
        super.request(ResponseUltimasNoticias.class);
    }
}
