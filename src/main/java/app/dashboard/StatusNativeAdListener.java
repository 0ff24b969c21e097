/*
 * Receives native ad callbacks for the status fragment and, once an ad has loaded, builds its view
 * inside native_ad_container. onAdLoaded inflates native_ad_layout, adds the ad options view and
 * fills the text fields and the call-to-action from the ad. It then registers the container so the
 * ads SDK can handle clicks and impressions. The fragment owns the ad and the views: this listener
 * reads fragment.nativeAd and writes fragment.nativeAdLayout and fragment.adContainer. The other
 * callbacks only log under the fragment's TAG.
 */
package app.dashboard;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.prisarex.wtool.R;
import com.prisarex.wtool.fragments.DashboardStatus;

import java.util.ArrayList;
import java.util.List;

public class StatusNativeAdListener implements NativeAdListener {
    public final DashboardStatus fragment;

    public StatusNativeAdListener(DashboardStatus fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e(fragment.TAG, "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Native ad failed to load
        Log.e(fragment.TAG, "Native ad failed to load: " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        Log.d(fragment.TAG, "Native ad is loaded and ready to be displayed!");
        NativeAd nativeAd = fragment.nativeAd;
        // nativeAd is read from the fragment on each call and compared by identity, so a callback
        // for any other ad object changes nothing.
        if (nativeAd == null || nativeAd != ad) {
            // Only the ad currently held by the fragment is shown
            return;
        }
        // Drops any earlier view registration before the ad is bound to the new container.
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        fragment.nativeAdLayout = (NativeAdLayout) fragment.rootView.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(fragment.hostActivity);
        // Inflate the Ad view.
        fragment.adContainer = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, fragment.nativeAdLayout, false);
        fragment.nativeAdLayout.addView(fragment.adContainer);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = (LinearLayout) fragment.rootView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(fragment.hostActivity, nativeAd, fragment.nativeAdLayout);
        // Emptying it first keeps a single options view there if onAdLoaded runs again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = (MediaView) fragment.adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) fragment.adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) fragment.adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) fragment.adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) fragment.adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) fragment.adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) fragment.adContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // The title and the call-to-action button are the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The media and icon views receive the ad's images from the SDK, while taps are handled
        // only on the views in clickableViews.
        nativeAd.registerViewForInteraction(
                fragment.adContainer, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d(fragment.TAG, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d(fragment.TAG, "Native ad impression logged!");
    }
}
