package ext.com.flurry.android.caching;

import java.util.LinkedHashMap;

/**
 * One queued operation: how many times it has been retried and the policy of delays per attempt.
 */
final class ObjectOperationData {

    private final int retryCount;

    private final LinkedHashMap<Integer, Long> retryPolicy;

    ObjectOperationData(int retryCount, LinkedHashMap<Integer, Long> retryPolicy) {
        this.retryCount = retryCount;
        this.retryPolicy = retryPolicy;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public LinkedHashMap<Integer, Long> getRetryPolicy() {
        return retryPolicy;
    }
}
