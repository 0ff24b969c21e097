// Stand-in for the ad service's SDK (no ad service can be had here): only the types and members the
// app calls. A load answers its listener with a plain ad whose texts are empty.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
