/*
 * Callbacks that the connection manager's handler runs on the main looper for each listener of a
 * connection; messages that arrive while a connection is paused are held until they are resumed.
 */
package com.welmelio.connection.manager;

import java.util.List;
import java.util.Map;

public interface ConnectionListener {

	public abstract void onConnectionStart(HttpConnection connection);

	public abstract void onConnectionComplete(HttpConnection connection,
			Object object);

	public abstract void onConnectionError(HttpConnection connection,
			Exception e, int errorCode);

	public abstract void onConnectionResponse(HttpConnection connection,
			int responseCode);

	public abstract void onConnectionHeader(HttpConnection connection,
			Map<String, List<String>> headers);

	/**
	 * The manager forgets the connection before it calls this.
	 */
	public abstract void onConnectionFinish(HttpConnection connection);

}
