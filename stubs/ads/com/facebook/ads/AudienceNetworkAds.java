// Stand-in for the ad SDK (Audience Network), which can't be had here: only what the app calls.
package com.facebook.ads;

import android.content.Context;

/** SDK start-up; the stand-in has nothing to set up. */
public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(final Context context) {
    }
}
