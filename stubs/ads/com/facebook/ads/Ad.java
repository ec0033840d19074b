// Stand-in for the ad SDK (Audience Network), which can't be had here: only what the app calls.
package com.facebook.ads;

/** An ad unit that can be loaded. */
public interface Ad {
}
