/*
 * Stand-in for the Crashlytics kit of the Fabric crash-report SDK, which no reachable registry
 * serves: nothing is sent.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
