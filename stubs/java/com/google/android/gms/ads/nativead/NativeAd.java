// Stand-in for the Google Mobile Ads SDK (a native ad whose texts name its ad unit).
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {

    private final String adUnitId;
    private final MediaContent mediaContent = new MediaContent(new ColorDrawable(Color.LTGRAY));

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Texts here come from the ad unit id, and store, star rating and icon are always null; the
     * SDK gives the served ad's own assets.
     */
    public String getHeadline() {
        return "Ad of " + adUnitId;
    }

    public String getBody() {
        return "Native ad from ad unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open " + adUnitId;
    }

    public String getAdvertiser() {
        return "Advertiser of " + adUnitId;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
