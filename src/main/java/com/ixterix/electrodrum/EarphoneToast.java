/*
 * Runs on the UI thread, queued by EarphoneHintPoster. It shows a long toast with the earphone
 * hint, using the application context of the poster's screen.
 */
package com.ixterix.electrodrum;

import android.widget.Toast;

class EarphoneToast implements Runnable {

    final EarphoneHintPoster parentRunner;
    
    EarphoneToast(EarphoneHintPoster earphoneHintPoster) {
        parentRunner = earphoneHintPoster;
    }

    @Override
    public void run() {
        Toast.makeText(parentRunner.screen.getApplicationContext(),
            "Use Earphones for Better Experience", Toast.LENGTH_LONG)
            .show();
    }
}
