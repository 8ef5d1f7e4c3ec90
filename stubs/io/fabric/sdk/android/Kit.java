/*
 * Stand-in for the Fabric crash-report SDK, which no reachable registry serves: nothing is sent.
 */
package io.fabric.sdk.android;

/**
 * Declares no members, unlike Fabric's Kit, which requires subclasses to implement abstract
 * methods.
 */
public abstract class Kit {
}
