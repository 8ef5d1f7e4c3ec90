/*
 * Handles the theme radio group on DrumScreen. It records the chosen mode, re-skins every pad with
 * the drawables in forward or reverse order, then calls MainActivity.showInterstitial. Each theme
 * change can therefore show an ad.
 */
package com.ixterix.electrodrum;

import android.widget.RadioGroup;

import com.ixterix.kalimba.R;

class ThemeSelectListener implements
        android.widget.RadioGroup.OnCheckedChangeListener {

    final DrumScreen screen;
    
    ThemeSelectListener(DrumScreen drumScreen) {
        screen = drumScreen;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two radios leave the mode and the pads unchanged.
        switch (checkedId) {
            case R.id.radio0 :
                screen.mode = 0;

                // Pad i gets drawable i; padDrawables needs at least as many entries as padViews.
                for (int i = 0; i < screen.padViews.length; i++) {
                    screen.padViews[i]
                    .setBackgroundResource(screen.padDrawables[i]);
                }

                MainActivity.showInterstitial();
                break;

            case R.id.radio1 :
                screen.mode = 1;
                // Apply the pad backgrounds in reverse order
                int index = screen.padViews.length;
                // With 4 pads, index starts at 4 and is decremented before use, so pad 0 gets
                // drawable 3 and pad 3 gets drawable 0.
                for (int i = 0; i < screen.padViews.length; i++) {
                    screen.padViews[i]
                        .setBackgroundResource(screen.padDrawables[--index]);
                }
                MainActivity.showInterstitial();
                break;

            default :
                break;
            }
            
        }
}
