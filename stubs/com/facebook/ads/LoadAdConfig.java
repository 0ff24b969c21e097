// Stand-in for the ad service's SDK (no ad service can be had here): only the types and members the
// app calls. A load answers its listener with a plain ad whose texts are empty.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What a load is asked with: the listener that hears of it. */
public class LoadAdConfig<L extends AdListener> {
    public final L listener;

    public LoadAdConfig(L listener) {
        this.listener = listener;
    }

    /** Tells the listener that the ad loaded, on the main thread, as a real load does. */
    public void answer(Ad ad) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(ad));
    }

    public static class Builder<L extends AdListener> {
        public L listener;

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }
}
