/*
 * Ends the launch loading phase. It hides the static overlay, clears isFirstRun so the launch
 * Unity ad can no longer show itself, and stops the spinner.
 */
package com.ixterix.electrodrum;

import android.view.View;

class HideLoadingTask implements Runnable {

    final MainActivity activity;
    
    HideLoadingTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        MainActivity.loadingLayout.setVisibility(View.GONE);
        MainActivity.isFirstRun = false;
        // A failure while stopping the spinner is printed and does not undo the steps above.
        try {
            if (activity.rotatingTabla.getAnimation() != null)
                activity.rotatingTabla.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
