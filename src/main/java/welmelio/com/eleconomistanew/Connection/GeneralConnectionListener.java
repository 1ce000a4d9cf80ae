package welmelio.com.eleconomistanew.Connection;

import com.welmelio.connection.manager.ConnectionListener;
import com.welmelio.connection.manager.HttpConnection;

import java.util.List;
import java.util.Map;

/**
 * Every ConnectionListener callback here is empty, so a subclass overrides only the events it
 * cares about. An instance used as it stands ignores all events, including parsed results and
 * errors. To notice failures, override onConnectionError. To receive the parsed object, override
 * onConnectionComplete.
 */
public class GeneralConnectionListener implements ConnectionListener {
    /**
     * Evento generado cuando la conexión se inicia
     *
     * @param connection objeto que inició la conexión
     */
    @Override
    public void onConnectionStart(HttpConnection connection) {

    }

    /**
     * Evento generado cuando ha llegado la respuesta desde el servidor (200, 404, etc).
     *
     * @param connection objeto que inició la conexión
     * @param code número de la respuesta
     */
    @Override
    public void onConnectionResponse(HttpConnection connection, int code) {

    }

    /**
     * Evento generado cuando ha llegado el Header desde el servidor.
     *
     * @param connection objeto que inició la conexión
     * @param headers objeto que contiene el header.
     */
    @Override
    public void onConnectionHeader(HttpConnection connection, Map<String, List<String>> headers) {

    }

    /**
     * Evento generado cuando la conexión se ha completado exitosamente. Este evento permite obtener
     * una instancia del objeto que se creo a partir del parseo
     *
     * @param connection objeto que inició la conexión
     * @param result instancia del objeto obtenido del parseo
     */
    @Override
    public void onConnectionComplete(HttpConnection connection, Object result) {

    }

    /**
     * Evento generado cuando se ha producido algún error en la conexión.
     *
     * @param connection objeto que inició la conexión
     *
     * @param e si existe un mensaje de error será capturado en esta excepción, o null en caso
     *          contrario.
     *
     * @param connectionError número del error producido.
     */
    @Override
    public void onConnectionError(HttpConnection connection, Exception e, int connectionError) {

    }

    /**
     * Evento generado cuando la conexión ha finalizado.
     *
     * @param connection objeto que inició la conexión
     */
    @Override
    public void onConnectionFinish(HttpConnection connection) {

    }
}
