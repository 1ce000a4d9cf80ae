/*
 * Sets up a GET connection to the given target, and request() starts it by handing
 * ResponseCotizaciones.class to the inherited request(Class).
 */
package welmelio.com.eleconomistanew.Connection;

import android.content.Context;

import welmelio.com.eleconomistanew.Model.ResponseCotizaciones;

public class ConnectionListadoCotizaciones extends AbstractConnection{

    public ConnectionListadoCotizaciones(Context context, Object tag, String target) {
        super(context, tag, target);
        super.setMethod(Method.GET);
    }

    @Override
    public void request() {
        super.request(ResponseCotizaciones.class);
    }
}
