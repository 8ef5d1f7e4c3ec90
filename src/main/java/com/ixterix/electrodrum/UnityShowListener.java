/*
 * Receives Unity ad playback events from showPlacementAd. It passes each event to the adapter's
 * default handling, then prints the start, or the finish state, to standard output.
 */
package com.ixterix.electrodrum;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;

final class UnityShowListener extends ShowAdListenerAdapter {

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        super.onAdFinished(placementId,finishState);

        System.out.println("UNITY SHOW 2 "+finishState);
    }
    @Override
    public void onAdStarted(String placementId) {
        super.onAdStarted(placementId);
        System.out.println("UNITY SHOW 3 ");
    }
}
