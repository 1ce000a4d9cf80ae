/*
 * Checks the cloud caching helpers: a retry policy built by RetryPolicyFactory and read back by
 * RetryPolicyChecker, the order kept by OperationQueue, and the delete, increment and search
 * response handlers. Each handler test runs a waiter thread on CloudSession.lock. It checks that
 * the handler writes a result code and the response into the session and then wakes that waiter.
 */
package ext.com.flurry.android.caching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.NoSuchElementException;

import ext.com.flurry.android.AppCloudResponse;
import ext.com.flurry.android.AppCloudResponseHandler;

/** Job 20: retry policy, operation queue and the response handlers. */
@RunWith(RobolectricTestRunner.class)
public class CachingTest {

    @Test
    public void policyHasTheAskedAttemptsAndTheCheckerEndsWithMinusOne() {
        // Three attempts with a 500 delay give values 0, 500, 500 in order. The first attempt has
        // no wait, and the LinkedHashMap's insertion order makes the toArray comparison
        // meaningful.
        LinkedHashMap<Integer, Long> policy = RetryPolicyFactory.createRetryPolicy(3, 500);
        assertEquals(Arrays.asList(0L, 500L, 500L), Arrays.asList(policy.values().toArray()));
        // The delay is looked up by attempt number: attempt 0 gives 0 and attempt 2 gives 500.
        // Attempt 3 is past the three entries, so the checker reports -1.
        assertEquals(0, RetryPolicyChecker.getRetryDelay(new ObjectOperationData(0, policy)));
        assertEquals(500, RetryPolicyChecker.getRetryDelay(new ObjectOperationData(2, policy)));
        assertEquals(-1, RetryPolicyChecker.getRetryDelay(new ObjectOperationData(3, policy)));
    }

    /**
     * The expected exception is met only by the last dequeue on the emptied queue, because peek on
     * an empty queue returns null instead of throwing.
     */
    @Test(expected = NoSuchElementException.class)
    public void queueKeepsOrderPeeksAndFailsToDequeueWhenEmpty() {
        OperationQueue queue = new OperationQueue();
        // A null policy is enough here because the queue only orders the items and never reads
        // their policy.
        ObjectOperationData a = new ObjectOperationData(0, null), b = new ObjectOperationData(1, null);
        queue.enqueue(a);
        queue.enqueue(b);
        assertSame(a, queue.peek());
        assertSame(a, queue.dequeue());
        assertSame(b, queue.dequeue());
        assertNull(queue.peek());
        queue.dequeue();
    }

    @Test
    public void handlersRecordTheResultAndWakeTheWaiter() throws Exception {
        AppCloudResponse ok = new AppCloudResponse(true, "ok"), fail = new AppCloudResponse(false, "fail");
        // Nine runs in all: each of the three handlers gets a success, a failure and a null
        // response, each time on a fresh session.
        for (int handler = 0; handler < 3; handler++) {
            for (AppCloudResponse response : new AppCloudResponse[]{ok, fail, null}) {
                CloudSession session = new CloudSession();
                AppCloudResponseHandler h = handler == 0 ? new DeleteResponseHandler(session)
                        : handler == 1 ? new IncrementResponseHandler(session) : new SearchResponseHandler(session);
                // The waiter blocks on the session lock until it is notified. If a handler never
                // notifies, join times out and the isAlive check fails.
                Thread waiter = new Thread(() -> {
                    synchronized (session.lock) {
                        try {
                            session.lock.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                });
                synchronized (session.lock) {
                    waiter.start();
                }
                // Polling until the waiter is WAITING makes sure handleResponse cannot notify
                // before wait has begun, since a notification sent too early would be lost.
                while (waiter.getState() != Thread.State.WAITING) {
                    Thread.sleep(5);
                }
                h.handleResponse(response);
                waiter.join(2000);
                assertFalse(waiter.isAlive());
                // Every handler must map a success to 701, a failure to 731 and a null response to
                // 721.
                assertEquals(response == ok ? 701 : response == fail ? 731 : 721, session.result.resultCode);
                // The stored response must be the same object that was passed in, null included.
                assertSame(response, session.result.response);
            }
        }
    }
}
