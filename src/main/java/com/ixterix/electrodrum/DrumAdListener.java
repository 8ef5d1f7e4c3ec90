/*
 * Gives DrumScreen the same banner fallback. A Facebook banner error calls the screen's
 * loadUnityBanner, and every other callback is ignored.
 */
package com.ixterix.electrodrum;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class DrumAdListener implements AdListener {

    final DrumScreen screen;
    
    DrumAdListener(DrumScreen drumScreen) {
        screen = drumScreen;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        screen.loadUnityBanner();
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
