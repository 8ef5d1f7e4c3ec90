/*
 * Opens this package's own Play listing from a dialog button, first through the market scheme and
 * then through an https link; it ignores which button fired and never touches the dialog.
 */
package com.ixterix.electrodrum;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Rate Us button of the exit dialog: opens this app's store page, or its web page when no store
 * app handles it.
 */
class RateUsClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    RateUsClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (android.content.ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
