// Stand-in for the Appodeal SDK (native ad container: keeps its asset views and the ad).
package com.appodeal.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.appodeal.ads.NativeAd;

/**
 * Holds the asset views and the ad a caller sets; setters and getters only store and return them.
 */
public class NativeAdView extends FrameLayout {

    private View titleView;
    private View descriptionView;
    private View adAttributionView;
    private View ratingView;
    private View callToActionView;
    private NativeIconView iconView;
    private NativeMediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setDescriptionView(View descriptionView) {
        this.descriptionView = descriptionView;
    }

    public View getDescriptionView() {
        return descriptionView;
    }

    public void setAdAttributionView(View adAttributionView) {
        this.adAttributionView = adAttributionView;
    }

    public View getAdAttributionView() {
        return adAttributionView;
    }

    public void setRatingView(View ratingView) {
        this.ratingView = ratingView;
    }

    public View getRatingView() {
        return ratingView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(NativeIconView iconView) {
        this.iconView = iconView;
    }

    public NativeIconView getIconView() {
        return iconView;
    }

    public void setMediaView(NativeMediaView mediaView) {
        this.mediaView = mediaView;
    }

    public NativeMediaView getMediaView() {
        return mediaView;
    }

    /**
     * This stub only stores the ad, unlike the Appodeal SDK, which binds it to the asset views.
     */
    public void registerView(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
