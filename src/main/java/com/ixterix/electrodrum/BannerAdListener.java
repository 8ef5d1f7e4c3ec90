/*
 * Watches the Facebook banner on MainActivity. When it fails to load, this switches to a Unity
 * banner through loadUnityBanner, which puts it in the same container. Loads, clicks and
 * impressions are ignored.
 */
package com.ixterix.electrodrum;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class BannerAdListener implements AdListener {

    final MainActivity activity;
    BannerAdListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.loadUnityBanner();
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
