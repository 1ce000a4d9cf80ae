/*
 * Base for the app's connections: forwards context, tag and target to HttpConnection and makes
 * subclasses supply request().
 */
package welmelio.com.eleconomistanew.Connection;

import android.content.Context;

import com.welmelio.connection.manager.HttpConnection;

public abstract class AbstractConnection extends HttpConnection {


    public AbstractConnection(Context context, Object tag, String target) {
        super(context, tag, target);
    }

    public abstract void request();
}
