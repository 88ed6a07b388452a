// Stand-in for the ad service's full-screen InterstitialAd (Google Mobile Ads is not served here):
// it never loads an ad (isLoaded() stays false, show() does nothing) and reports "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Asks for an ad. There is no ad service, so the request fails with ERROR_CODE_NO_FILL, later,
     * on the main thread, to the listener set at that time (callers often set it after loadAd).
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** No ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; there never is one, so nothing happens. */
    public void show() {
    }
}
