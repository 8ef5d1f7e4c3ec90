/*
 * Only a dismissed Facebook interstitial does anything; every other callback is empty. On
 * dismissal it requests the next ad and hides the loading overlay. If ExitClickListener flagged an
 * exit, it also finishes MainActivity and ends the process.
 */
package com.ixterix.electrodrum;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class InterstitialListener implements InterstitialAdListener {

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        MainActivity.loadInterstitial();
        MainActivity.loadingLayout.setVisibility(View.GONE);
        if (MainActivity.exitRequested) {
            try {
                // If finishing fails, the error is printed and the process is still ended.
                MainActivity.currentActivity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.gc();
            System.exit(0);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }
}
