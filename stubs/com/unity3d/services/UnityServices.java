/*
 * Stand-in for the Unity Ads 3 SDK, which no reachable registry serves: a network that fills every
 * request with a plain placeholder.
 */
package com.unity3d.services;

public class UnityServices {

    public enum UnityServicesError { INIT_SANITY_CHECK_FAIL }
}
