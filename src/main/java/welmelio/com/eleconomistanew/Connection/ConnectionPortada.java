/*
 * Sets up a connection to the given target, with its HTTP method fixed to GET in the constructor.
 */
package welmelio.com.eleconomistanew.Connection;

import android.content.Context;

public class ConnectionPortada extends AbstractConnection {

    public ConnectionPortada(Context context, Object tag, String target) {
        super(context, tag, target);
        super.setMethod(Method.GET);
    }

    @Override
    public void request() {

    }


}
