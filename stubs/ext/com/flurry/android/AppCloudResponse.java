package ext.com.flurry.android;

/**
 * Stand-in for the cloud SDK's response type (not served): whether the call succeeded and its
 * message.
 */
public class AppCloudResponse {

    private final boolean successful;

    private final String responseMessage;

    public AppCloudResponse(boolean successful, String responseMessage) {
        this.successful = successful;
        this.responseMessage = responseMessage;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
