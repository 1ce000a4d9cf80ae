/*
 * Stores the outcome of an increment call in the owning session's result, 701 when it succeeded
 * and 731 when it failed, keeps the response, and then releases every thread waiting on the
 * session's lock.
 */
package ext.com.flurry.android.caching;

import android.util.Log;

import ext.com.flurry.android.AppCloudResponse;
import ext.com.flurry.android.AppCloudResponseHandler;

final class IncrementResponseHandler implements AppCloudResponseHandler {

    private CloudSession owner;

    IncrementResponseHandler(CloudSession session) {
        owner = session;
    }

    @Override
    public final void handleResponse(AppCloudResponse response) throws Exception {
        // With no response, the code and response already in the result stay unchanged, yet the
        // notify still runs.
        if (response != null) {
            if (response.isSuccessful()) {
                Log.d("Trestle", "increment object" + response.toString());
                owner.result.resultCode = 701;
            } else {
                Log.d("Trestle", "increment object Fail: " + response.getResponseMessage().toString());
                owner.result.resultCode = 731;
            }
            owner.result.response = response;
        }
        // The monitor must be held to call notifyAll, and releasing it publishes the result writes
        // to the woken waiter.
        synchronized (owner.lock) {
            owner.lock.notifyAll();
        }
    }
}
