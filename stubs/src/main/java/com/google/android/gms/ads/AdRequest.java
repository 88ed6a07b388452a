// Stand-in for the ad service's AdRequest (Google Mobile Ads is not served here): an ad request
// built with AdRequest.Builder. It carries nothing, as no request is ever sent.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code reported when the service has no ad to give, as every request here ends. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
