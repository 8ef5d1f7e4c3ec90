/*
 * Forwards to DrumScreen's UI thread to show the earphone toast, so this can run on any thread.
 */
package com.ixterix.electrodrum;

class EarphoneHintPoster implements Runnable {

    final DrumScreen screen;
    
    EarphoneHintPoster(DrumScreen drumScreen) {
        screen = drumScreen;
    }

    @Override
    public void run() {
        screen.runOnUiThread(new EarphoneToast(this));
    }
}
