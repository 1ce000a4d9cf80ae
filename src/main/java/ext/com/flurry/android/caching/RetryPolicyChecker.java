/*
 * Looks up the wait before an operation's next attempt by using its retry count as the key into
 * its retry policy.
 */
package ext.com.flurry.android.caching;

import android.util.Log;

import java.util.LinkedHashMap;

final class RetryPolicyChecker {

    public static long getRetryDelay(ObjectOperationData opData) {
        int retryAttemps = opData.getRetryCount();
        LinkedHashMap<Integer, Long> retryPolicy = opData.getRetryPolicy();
        Log.i("RetryPolicyChecker", "checkOperation retryAttemps = " + (retryAttemps + 1) + " / " + retryPolicy.size());
        // Once the count reaches the policy size, -1 signals that no attempt is left: with three
        // entries, a count of 3 gives -1, while a count of 1 returns the value at key 1.
        if (retryAttemps >= retryPolicy.size()) {
            return -1;
        }
        return retryPolicy.get(retryAttemps);
    }


}
