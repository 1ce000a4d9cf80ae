package ext.com.flurry.android.caching;

/**
 * The state a caching operation waits on: its response handler fills result, then wakes the
 * threads waiting on lock.
 */
final class CloudSession {

    final OperationResult result = new OperationResult();

    final Object lock = new Object();
}
