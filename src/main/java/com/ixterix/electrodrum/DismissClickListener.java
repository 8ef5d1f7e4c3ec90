/*
 * Cancel button of MainActivity's exit dialog: it only closes the dialog and leaves the app
 * running.
 */
package com.ixterix.electrodrum;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();

    }
}
