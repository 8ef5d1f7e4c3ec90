/*
 * Stand-in for the Facebook Audience Network SDK, which no reachable registry serves. No ad
 * server is reachable here, so every load reports an error and no ad is ever loaded.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    /**
     * Context and placement id are ignored here, unlike in the real SDK.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /** Drops the listener, so a destroyed ad reports nothing more. */
    public void destroy() {
        listener = null;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    /** Posted, so a listener set right after this call still hears of the failure. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, AdError.NETWORK_ERROR);
        });
    }

    /**
     * Always false, unlike the real ad after a successful load.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /** Nothing is loaded, so there is nothing to show. */
    public boolean show() {
        return false;
    }
}
