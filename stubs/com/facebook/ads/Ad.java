/*
 * Stand-in for the Facebook Audience Network SDK, which no reachable registry serves. No ad
 * server is reachable here, so every load reports an error and no ad is ever loaded.
 */
package com.facebook.ads;

public interface Ad {
}
