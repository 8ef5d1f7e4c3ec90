/*
 * Copies each pad view's laid-out bounds into a BoundsHolder and appends it to the screen's
 * padRegions. The values are only meaningful once the pads have been laid out, because before that
 * they read zero.
 */
package com.ixterix.electrodrum;

import android.graphics.Rect;

class FrameRectCollector implements Runnable {

    final DrumScreen screen;
    
    FrameRectCollector(DrumScreen drumScreen) {
        screen = drumScreen;
    }

    @Override
    public void run() {
        // Each run appends and never clears padRegions, so running twice leaves two entries per
        // pad.
        for (int i = 0 ; i < screen.padViews.length ; i++) {
            Rect r = new Rect(screen.padViews[i].getLeft(),
                screen.padViews[i].getTop(),
                screen.padViews[i].getRight(),
                screen.padViews[i].getBottom());
            System.out.print("xyloFrame[i].getLeft() :: "
                + screen.padViews[i].getLeft());
            BoundsHolder holder = new BoundsHolder();
            holder.setBounds(r);
            screen.padRegions.add(holder);
        }
    }
}
