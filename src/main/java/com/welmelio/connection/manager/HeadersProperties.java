package com.welmelio.connection.manager;

/**
 * Request header names; toString() is the name sent on the wire.
 */
public enum HeadersProperties {

	ContentType("Content-Type");

	private final String mName;

	HeadersProperties(String name) {
		mName = name;
	}

	@Override
	public String toString() {
		return mName;
	}

}
