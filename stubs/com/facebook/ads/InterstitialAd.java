// Stand-in for the ad service's SDK (no ad service can be had here): only the types and members the
// app calls. A load answers its listener with a plain ad whose texts are empty.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    /**
     * Always reports a load; the SDK's load can end in onError.
     */
    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        listener = config.listener;
        config.answer(this);
    }

    public boolean show() {
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
