// Stand-in for the ad service's SDK (no ad service can be had here): only the types and members the
// app calls. A load answers its listener with a plain ad whose texts are empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Ignores both arguments and stays empty; the SDK's view shows the ad choices icon.
 */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
