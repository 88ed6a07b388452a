// Stand-in for the ad service's AdListener (Google Mobile Ads is not served here): the callbacks an
// ad reports to. No ad is ever loaded, so only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an ad has loaded; never called by this stand-in. */
    public void onAdLoaded() {
    }

    /** Called when an ad request ends with no ad; errorCode is one of AdRequest.ERROR_CODE_*. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
