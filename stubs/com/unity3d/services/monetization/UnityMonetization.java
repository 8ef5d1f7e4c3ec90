/*
 * Stand-in for the Unity Ads 3 SDK, which no reachable registry serves: a network that fills every
 * request with a plain placeholder.
 */
package com.unity3d.services.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.Map;

public class UnityMonetization {

    public enum PlacementContentState { READY, NOT_AVAILABLE }

    private static IUnityMonetizationListener listener;
    private static final Map<String, PlacementContent> placements = new HashMap<>();

    /** Starts a new session: every placement is ready, and none has been requested yet. */
    public static void initialize(Activity activity, String gameId,
            IUnityMonetizationListener monetizationListener, boolean testMode) {
        // Game id and test mode are ignored, and nothing contacts Unity.
        listener = monetizationListener;
        placements.clear();
    }

    public static boolean isReady(String placementId) {
        // True for every id once initialized, unlike the real SDK, which answers per placement.
        return listener != null;
    }

    /** A placement's first request tells the listener that its content is ready. */
    public static PlacementContent getPlacementContent(String placementId) {
        PlacementContent content = placements.get(placementId);
        if (content == null && listener != null) {
            PlacementContent ready = new ShowAdPlacementContent(placementId);
            placements.put(placementId, ready);
            IUnityMonetizationListener readyListener = listener;
            new Handler(Looper.getMainLooper()).post(
                () -> readyListener.onPlacementContentReady(placementId, ready));
            content = ready;
        }
        return content;
    }
}
