/*
 * Stand-in for the Facebook Audience Network SDK, which no reachable registry serves. No ad
 * server is reachable here, so every load reports an error and no ad is ever loaded. An AdView
 * stays an empty view.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    private AdListener listener;

    /**
     * Placement id and size are ignored; the real view loads that placement at that size.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /** Drops the listener, so a destroyed ad reports nothing more. */
    public void destroy() {
        listener = null;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Posted, so a listener set right after this call still hears of the failure. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, AdError.NETWORK_ERROR);
        });
    }
}
