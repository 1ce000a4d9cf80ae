package com.welmelio.connection.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public enum ConnectionManager {

	/**
	 * Single enum instance, so every map and the executor are shared across the whole process.
	 */
	instance;

	public static final int CONNECTION_START = 1;

	public static final int CONNECTION_COMPLETE = 0;

	public static final int CONNECTION_ERROR = 2;

	public static final int CONNECTION_RESPONSE = 3;

	public static final int CONNECTION_HEADER = 4;

	public static final int CONNECTION_FINISH = 5;

	/**
	 * These codes must equal the public CONNECTION_* values passed to send(); any other code is
	 * ignored by the switch.
	 */
	static class MyHandler extends Handler {

		private static final int CONNECTION_START = 1;

		private static final int CONNECTION_COMPLETE = 0;

		private static final int CONNECTION_ERROR = 2;

		private static final int CONNECTION_RESPONSE = 3;

		private static final int CONNECTION_HEADER = 4;

		private static final int CONNECTION_FINISH = 5;

		private Stack<Message> pendingMessages = new Stack<Message>();

		public MyHandler(Looper mainLooper) {
			super(mainLooper);
		}

		public void resume() {
			// The stack is popped last-in first, and each message goes to the queue front. So A,
			// B, C pushed come out as A, B, C: C is queued, then B, then A.
			while (!pendingMessages.empty()) {
				// tricky part.. it will be resent when executed on top of
				// queue
				// so that it will get processed first.
				sendMessageAtFrontOfQueue(pendingMessages.pop());
			}
		}

		@Override
		public void handleMessage(Message msg) {

			// Only send() posts here, so obj is always an HttpConnection.
			HttpConnection connection = (HttpConnection) msg.obj;

			// The finish is a connection's last message, so the manager lets the connection go.
			if (msg.what == CONNECTION_FINISH)
				ConnectionManager.instance.forget(connection);

			// if the context is null, then ignore message as
			// object is about to be destroy
			if (connection.isCancelled() || connection.getContext() == null)
				return;

			// if it is paused, then backup it on a stack.
			if (connection.isPaused()) {

				// The original message is recycled after handleMessage returns, so a copy is kept.
				pendingMessages.push(Message.obtain(msg));
				return;
			}

			switch (msg.what) {
			case CONNECTION_COMPLETE:
				for (ConnectionListener listener : connection.getListeners()) {

					listener.onConnectionComplete(connection,
							connection.getResponse());
				}
				break;
			case CONNECTION_START:

				for (ConnectionListener listener : connection.getListeners()) {

					listener.onConnectionStart(connection);
				}

				break;
			case CONNECTION_ERROR:

				for (ConnectionListener listener : connection.getListeners()) {

					listener.onConnectionError(connection,
							connection.getException(),
							connection.getErrorCode());
				}

				break;
			case CONNECTION_RESPONSE:

				for (ConnectionListener listener : connection.getListeners()) {

					listener.onConnectionResponse(connection,
							connection.getResponseCode());
				}

				break;

			case CONNECTION_HEADER:

				for (ConnectionListener listener : connection.getListeners()) {

					listener.onConnectionHeader(connection,
							connection.getHeaders());
				}

				break;

			case CONNECTION_FINISH:

				for (ConnectionListener listener : connection.getListeners()) {

					listener.onConnectionFinish(connection);
				}

				break;
			}

		}

	}

	class ConnectionExecutor extends ThreadPoolExecutor {

		private boolean isPaused;
		private ReentrantLock pauseLock = new ReentrantLock();
		private Condition unpaused = pauseLock.newCondition();
		Map<Future<?>, HttpConnection> map = new HashMap<Future<?>, HttpConnection>();

		public ConnectionExecutor(int corePoolSize, int maximumPoolSize,
				long keepAliveTime, TimeUnit timeUnit,
				BlockingQueue<Runnable> workQueue) {
			super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit,
					workQueue);
		}

		private List<Runnable> mRunningList = new ArrayList<Runnable>();

		private List<HttpConnection> mPausedList = new ArrayList<HttpConnection>();

		/**
		 * Blocks the worker thread while paused, so queued tasks do not start. If it is
		 * interrupted, the interrupt flag is restored and the task is not recorded as running.
		 */
		@Override
		protected void beforeExecute(Thread t, Runnable r) {
			super.beforeExecute(t, r);
			pauseLock.lock();
			try {
				while (isPaused)
					unpaused.await();
				mRunningList.add(r);
			} catch (InterruptedException ie) {
				t.interrupt();
			} finally {
				pauseLock.unlock();
			}
		}

		@Override
		public Future<?> submit(Runnable task) {

			Future<?> retVal;
			// The map key is the returned Future. It is the same FutureTask object that
			// beforeExecute records, which is what lets pause() look it up. The lock keeps the
			// task from starting, and so from ending, before it is in the map.
			// Non-HttpConnection tasks throw here, after they have been submitted.
			pauseLock.lock();
			try {
				retVal = super.submit(task);
				map.put(retVal, (HttpConnection) task);
			} finally {
				pauseLock.unlock();
			}
			return retVal;
		}

		@Override
		protected void afterExecute(Runnable r, Throwable t) {
			super.afterExecute(r, t);

			// The worker ends the task under the lock that pause() and submit() hold.
			pauseLock.lock();
			try {
				mRunningList.remove(r);
				map.remove(r);
			} finally {
				pauseLock.unlock();
			}

		}

		public boolean isRunning(Runnable r) {
			return mRunningList.contains(r);
		}

		/**
		 * Stops new tasks from starting and pauses the connections already running.
		 */
		public void pause() {
			pauseLock.lock();
			try {
				isPaused = true;

				for (Runnable connection : mRunningList) {
					map.get(connection).pause();
					mPausedList.add(map.get(connection));
				}

			} finally {
				pauseLock.unlock();
			}
		}

		public void resume() {
			pauseLock.lock();
			try {
				isPaused = false;

				// Every connection pause() paused, also one that has ended since.
				for (HttpConnection connection : mPausedList) {
					connection.resume();
				}
				mPausedList.clear();

				// Wakes workers waiting in beforeExecute.
				unpaused.signalAll();
			} finally {
				pauseLock.unlock();
			}
		}
	}

	/**
	 * Keep-alive is 1000 ms. The queue is bounded, so once it and the maximum pool are full,
	 * further submissions are rejected by the default policy.
	 */
	private ConnectionExecutor mExecutor = new ConnectionExecutor(
			Constants.MANAGER_MIN_POOL_SIZE,
			Constants.MANAGER_MAX_POOL_SIZE, 1000, TimeUnit.MILLISECONDS,
			new ArrayBlockingQueue<Runnable>(
					Constants.MANAGER_QUEUE_TASK_SIZE));

	private Map<Runnable, Future<?>> map = new HashMap<Runnable, Future<?>>();

	private MyHandler mHandler = new MyHandler(Looper.getMainLooper());

	/**
	 * Keyed by the context's class name, so all instances of one class share a single list.
	 */
	private Map<String, List<HttpConnection>> connByContext = new HashMap<String, List<HttpConnection>>();

	/**
	 * Requires a non-null context; that lookup runs only after the task is submitted.
	 */
	public void doRequest(HttpConnection conn) {

		map.put(conn, mExecutor.submit(conn));

		String contextName = conn.getContext().getClass().getName();

		List<HttpConnection> list = connByContext.get(contextName);

		if (list == null) {

			list = new ArrayList<HttpConnection>();
		}

		list.add(conn);

		connByContext.put(contextName, list);
	}

	public void cancelAll(Context context) {

		String contextName = context.getClass().getName();

		final List<HttpConnection> list = connByContext.get(contextName);

		if (list != null) {

			for (HttpConnection item : list) {
				item.cancel();
			}

			// worst case
			// end up cancelling when request is completed on the queue
			// and new request is made
			mHandler.postAtFrontOfQueue(new Runnable() {
				public void run() {
					for (HttpConnection item : list) {
						item.cancel();
					}
				}
			});
		}
	}

	public void cancel(HttpConnection connection) {

		Future<?> future = map.get(connection);

		// cancel it if it is added to be run
		if (future != null)
			future.cancel(true);

		// remove it from the queue
		mExecutor.remove(connection);
	}

	public void pauseAllConnections() {

		mExecutor.pause();
	}

	public void resumeAllConnections() {

		mExecutor.resume();
	}

	public boolean isRunning(Runnable r) {
		return mExecutor.isRunning((Runnable) map.get(r));
	}

	void resumeMessages() {
		mHandler.resume();
	}

	/**
	 * Drops an ended connection from the maps, so neither it nor its listeners stay held.
	 */
	void forget(HttpConnection connection) {
		map.remove(connection);
		for (List<HttpConnection> list : connByContext.values()) {
			list.remove(connection);
		}
	}

	// looked up by reflection, errors are ignored when the class is missing
	public void enableCache(Context context) {
		try {
			File httpCacheDir = new File(context.getCacheDir(), "http");
			// Cache lives in the "http" subdirectory of the app cache directory.
			long httpCacheSize = 10 * 1024 * 1024; // 10 MiB
			Class.forName("android.net.http.HttpResponseCache")
					.getMethod("install", File.class, long.class)
					.invoke(null, httpCacheDir, httpCacheSize);
		} catch (Exception httpResponseCacheNotAvailable) {
		}
	}

	@SuppressWarnings("unused")
	public void disableCache(Context context) {
		try {
			// delete is an instance method: it is called on the installed cache.
			Class<?> cache = Class.forName("android.net.http.HttpResponseCache");
			cache.getMethod("delete").invoke(cache.getMethod("getInstalled").invoke(null));
		} catch (Exception httpResponseCacheNotAvailable) {
		}
	}

	/**
	 * HttpResponseCache exists from API 13. Flushing writes buffered entries to the file system,
	 * and the entries stay cached.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void clearCache() {
		try {
			if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Object cacheable = Class
						.forName("android.net.http.HttpResponseCache")
						.getMethod("getInstalled").invoke(null);

				if (cacheable != null) {
					HttpResponseCache cache = (HttpResponseCache) cacheable;
					cache.flush();
				}
			}
		} catch (Exception e) {
		}
	}

	// This method will fail unless you use this permission
	// android.permission.ACCESS_NETWORK_STATE
	public static boolean checkInternetConnection(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Returns false when there is no active network.
		boolean isConnected = cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();

		return isConnected;
	}

	/**
	 * The status must be one of the CONNECTION_* codes; delivery happens on the main looper.
	 */
	public void send(int status, HttpConnection httpConnection) {

		mHandler.obtainMessage(status, httpConnection).sendToTarget();
	}

}
