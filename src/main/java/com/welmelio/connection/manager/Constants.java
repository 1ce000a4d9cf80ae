package com.welmelio.connection.manager;

/**
 * Sizes of ConnectionManager's pool: a few worker threads and a queue that holds a screen's
 * requests.
 */
public class Constants {

	public static final int MANAGER_MIN_POOL_SIZE = 2;

	public static final int MANAGER_MAX_POOL_SIZE = 4;

	public static final int MANAGER_QUEUE_TASK_SIZE = 32;

}
