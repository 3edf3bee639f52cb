// Stand-in for the unserved Facebook Audience Network SDK (com.facebook.ads): InterstitialAd.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad that never has an ad: the ad service is not rebuilt, so loadAd() reports
 * AdError.NO_FILL to the listener and isAdLoaded() stays false, which keeps show() from being
 * reached.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Called synchronously inside loadAd(), unlike the SDK, which reports errors
        // asynchronously.
        listener.onError(this, AdError.NO_FILL);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing, since no ad is ever loaded.
     */
    public void show() {
    }

    /**
     * Frees the ad; this one holds nothing.
     */
    public void destroy() {
    }
}
