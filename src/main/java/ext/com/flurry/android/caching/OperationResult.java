package ext.com.flurry.android.caching;

import ext.com.flurry.android.AppCloudResponse;

final class OperationResult {
    public int resultCode = -1;
    public AppCloudResponse response = null;

    /**
     * The no-argument constructor replaces the field default -1 with 721.
     */
    OperationResult() {
        this.resultCode = 721;
        this.response = null;
    }

    // Keeps the default code -1 and no response.
    OperationResult(byte unused) {}
}
