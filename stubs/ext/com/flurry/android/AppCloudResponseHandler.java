package ext.com.flurry.android;

/**
 * Stand-in for the cloud SDK's callback type (not served): told of each response.
 */
public interface AppCloudResponseHandler {

    void handleResponse(AppCloudResponse response) throws Exception;
}
