package ext.com.flurry.android.caching;

import java.util.LinkedHashMap;

/**
 * Builds a policy of the given number of attempts: the first one has no delay, every later one
 * waits baseValue.
 */
final class RetryPolicyFactory {

    public static LinkedHashMap<Integer, Long> createRetryPolicy(int retries, long baseValue) {
        LinkedHashMap<Integer, Long> policy = new LinkedHashMap<Integer, Long>();
        for (int retry = 0; retry < retries; retry++) {
            // Key 0 maps to 0, so the first attempt runs at once; every later key maps to
            // baseValue.
            long num = retry == 0 ? 0 : baseValue;
            policy.put(retry, num);
        }
        return policy;
    }
}
