/*
 * Declares one hook that maps an object to a replacement object.
 */
package com.welmelio.connection.manager;

public interface ConnectionDataFilter {

	public abstract Object filter(Object o);

}
