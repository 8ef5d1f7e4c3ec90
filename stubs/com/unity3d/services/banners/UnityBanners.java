/*
 * Stand-in for the Unity Ads 3 SDK, which no reachable registry serves: a network that fills every
 * request with a plain placeholder.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class UnityBanners {

    private static IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    /** Posts a plain placeholder banner to the listener set by then. */
    public static void loadBanner(Activity activity, String placementId) {
        // No request goes out and the placement id is never checked, so unlike the real SDK this
        // always loads.
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView banner = new TextView(activity);
            banner.setText("Ad");
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.LTGRAY);
            banner.setMinHeight(50);
            if (listener != null) listener.onUnityBannerLoaded(placementId, banner);
        });
    }
}
