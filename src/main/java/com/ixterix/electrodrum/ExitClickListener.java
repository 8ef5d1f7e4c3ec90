/*
 * Yes button of the exit dialog. If a Facebook interstitial is loaded, it shows that first and
 * lets InterstitialListener end the app on dismissal. Otherwise it ends the app at once.
 */
package com.ixterix.electrodrum;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        try {
            // Set before showing, so the dismissal callback knows to finish the exit.
            MainActivity.exitRequested = true;
            if (MainActivity.interstitialAd.isAdLoaded()) {
                MainActivity.interstitialAd.show();
            
            } else {
                // No ad is loaded, so finish and end the process immediately with status 0.
                activity.finish();
                System.gc();
                System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
