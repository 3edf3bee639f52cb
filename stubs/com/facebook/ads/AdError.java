// Stand-in for the unserved Facebook Audience Network SDK (com.facebook.ads): AdError.
package com.facebook.ads;

/**
 * Why an ad failed to load; the stand-in only ever reports that no ad is available.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
