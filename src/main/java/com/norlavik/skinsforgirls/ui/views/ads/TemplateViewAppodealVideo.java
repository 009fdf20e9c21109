/*
 * Shows an Appodeal native ad as a video card with a title, a text call to action, a
 * NativeMediaView and an attribution badge. init inflates the layout, caches the four views and
 * tints the badge background with the theme's colorDarkTheme. setNativeAd sets the two texts,
 * gives each view its role on the Appodeal NativeAdView, and calls registerView last.
 */
package com.norlavik.skinsforgirls.ui.views.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.nativead.NativeAdView;
import com.appodeal.ads.nativead.NativeMediaView;
import com.norlavik.skinsforgirls.R;

public class TemplateViewAppodealVideo extends FrameLayout {

    private NativeAdView nativeAdView;
    private TextView primaryView;
    private NativeMediaView mediaView;
    private TextView callToActionView;
    private TextView adAttribution;

    public TemplateViewAppodealVideo(Context context) {
        super(context);
        init();
    }

    public TemplateViewAppodealVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateViewAppodealVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The media view gets only its role; no content is passed to it here, unlike the text views,
     * which are filled before their roles are set.
     */
    public void setNativeAd(NativeAd nativeAd) {
        primaryView.setText(nativeAd.getTitle());
        nativeAdView.setTitleView(primaryView);
        nativeAdView.setAdAttributionView(adAttribution);
        callToActionView.setText(nativeAd.getCallToAction());
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setMediaView(mediaView);
        // Must follow every role setter so the ad is bound with all views in place.
        nativeAdView.registerView(nativeAd);
    }

    /**
     * The cached views exist only after inflate, so the lookups must follow it.
     */
    private void init() {
        inflate(getContext(), R.layout.appodeal_native_video, this);
        nativeAdView = findViewById(R.id.native_ad_view);
        primaryView = findViewById(R.id.primary);
        callToActionView = findViewById(R.id.cta_video);
        mediaView = findViewById(R.id.ad_media);

        adAttribution = findViewById(R.id.ad_notification_view);
        int darkThemeColor = resolveColor(R.attr.colorDarkTheme);
        Drawable backgroundCornerBlack = AppCompatResources.getDrawable(getContext(), R.drawable.gnt_rounded_corners_shape);
        Drawable cornerWrap = DrawableCompat.wrap(backgroundCornerBlack);
        DrawableCompat.setTint(cornerWrap, darkThemeColor);
        adAttribution.setBackground(cornerWrap);
    }

    /**
     * Looks up a theme attribute with references followed; TypedValue.data is the ARGB value when
     * the attribute resolves to a color.
     */
    private int resolveColor(int resId) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(
                resId, typedValue, true);
        return typedValue.data;
    }
}
