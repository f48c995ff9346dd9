// Stand-in for the mobile ads mediation mapper: the native ad assets an adapter fills in, and what the ad reports back.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;
import java.util.Map;

public class UnifiedNativeAdMapper {
    public String headline;
    public List<NativeAd.Image> images;
    public String body;
    public NativeAd.Image icon;
    public String callToAction;
    public String advertiser;
    public Double starRating;
    public String store;
    public String price;
    public VideoController videoController;
    public View adChoicesContent;
    public View mediaView;
    public Object mediatedAd;
    public Bundle extras = new Bundle();
    public boolean overrideImpressionRecording;
    public boolean overrideClickHandling;
    public float mediaContentAspectRatio;
    public float duration;
    public float currentTime;

    /**
     * These fields record what the ad reports back, whereas the SDK's recordImpression,
     * handleClick, trackViews and untrackView have empty bodies for an adapter to override.
     */
    public int impressions;
    public View clickedView;
    public View trackedView;
    public Map<String, View> clickableAssetViews;
    public Map<String, View> nonClickableAssetViews;

    public String getHeadline() {
        return headline;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public String getBody() {
        return body;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getStore() {
        return store;
    }

    public String getPrice() {
        return price;
    }

    public VideoController zzb() {
        return videoController;
    }

    public View getAdChoicesContent() {
        return adChoicesContent;
    }

    public View zza() {
        return mediaView;
    }

    public Object zzc() {
        return mediatedAd;
    }

    public Bundle getExtras() {
        return extras;
    }

    public boolean getOverrideImpressionRecording() {
        return overrideImpressionRecording;
    }

    public boolean getOverrideClickHandling() {
        return overrideClickHandling;
    }

    public void recordImpression() {
        impressions++;
    }

    public void handleClick(View view) {
        clickedView = view;
    }

    public void trackViews(View view, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
        this.trackedView = view;
        this.clickableAssetViews = clickableAssetViews;
        this.nonClickableAssetViews = nonClickableAssetViews;
    }

    public void untrackView(View view) {
        // Tracking is cleared only when the same view instance that trackViews stored is passed
        // in.
        if (trackedView == view) {
            trackedView = null;
            clickableAssetViews = null;
            nonClickableAssetViews = null;
        }
    }

    public float getMediaContentAspectRatio() {
        return mediaContentAspectRatio;
    }

    public float getDuration() {
        return duration;
    }

    public float getCurrentTime() {
        return currentTime;
    }
}
