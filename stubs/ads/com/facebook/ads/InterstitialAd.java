// Stand-in for the ad SDK (Audience Network), which can't be had here: only what the app calls.
// No ad server is reached, so no ad ever loads: loadAd reports onError and isAdLoaded stays false.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad for one placement. */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(final Context context, final String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(final InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No fill for placement " + placementId));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing to show: returns false, as the SDK does for an ad that is not loaded. */
    public boolean show() {
        return false;
    }
}
