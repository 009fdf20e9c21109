/*
 * Shows a Google Mobile Ads native ad as a media card: a MediaView with the ad's media content, a
 * headline and an underlined text call to action. init inflates the layout once and caches the
 * views. It then tints the frame stroke, the headline, the call-to-action text and the attribution
 * badge with the theme's colorDarkTheme. setNativeAd registers the asset views, hands over the
 * media content, sets the texts and binds the ad last.
 */
package com.norlavik.skinsforgirls.ui.views.ads;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.norlavik.skinsforgirls.R;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;

public class TemplateViewAdmobVideo extends FrameLayout {

    private NativeAdView nativeAdView;
    private TextView primaryView;

    private MediaView mediaView;
    private AppCompatTextView callToActionView;
    private MaterialCardView frameView;

    public TemplateViewAdmobVideo(Context context) {
        super(context);
        init();
    }

    public TemplateViewAdmobVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateViewAdmobVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Same store-without-advertiser test as the other Google templates: the store must be
     * non-empty and the advertiser null or empty.
     */
    private boolean adHasOnlyStore(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    /**
     * Only the headline, call to action and media are used. Body, icon, store and rating of the ad
     * are not shown here.
     */
    public void setNativeAd(NativeAd nativeAd) {

        String headline = nativeAd.getHeadline();

        String callToAction = nativeAd.getCallToAction();

        MediaContent mediaContent = nativeAd.getMediaContent();

        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setHeadlineView(primaryView);
        nativeAdView.setMediaView(mediaView);

        // Registering the MediaView does not give it content; this call hands over the ad's media
        // content for it to render.
        mediaView.setMediaContent(mediaContent);


        callToActionView.setText(callToAction);
        primaryView.setText(headline);




        // Called after all three asset views are registered.
        nativeAdView.setNativeAd(nativeAd);
    }

    private void init() {
        inflate(getContext(), R.layout.admob_native_video, this);
        nativeAdView = findViewById(R.id.native_ad_view);
        primaryView = findViewById(R.id.primary);
        callToActionView = findViewById(R.id.cta_video);
        mediaView = findViewById(R.id.ad_media);
        frameView = findViewById(R.id.container_ads_frame);

        int darkThemeColor = resolveColor(R.attr.colorDarkTheme);
        Drawable backgroundCornerBlack = AppCompatResources.getDrawable(getContext(), R.drawable.gnt_rounded_corners_shape);
        Drawable cornerWrap = DrawableCompat.wrap(backgroundCornerBlack);
        // The attribution badge background is the rounded shape tinted with the theme color
        // through a wrapped drawable.
        DrawableCompat.setTint(cornerWrap, darkThemeColor);
        TextView attribution = findViewById(R.id.ad_notification_view);
        attribution.setBackground(cornerWrap);
        attribution.setTextColor(darkThemeColor);

        frameView.setStrokeColor(darkThemeColor);
        primaryView.setTextColor(darkThemeColor);
        callToActionView.setTextColor(darkThemeColor);
        // OR-ing in UNDERLINE_TEXT_FLAG adds underlining without dropping any paint flags already
        // set on the view.
        callToActionView.setPaintFlags(callToActionView.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Resolves a theme attribute with references followed. It returns TypedValue.data, which is an
     * ARGB color when the attribute resolves to a color.
     */
    private int resolveColor(int resId) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(
                resId, typedValue, true);
        return typedValue.data;
    }
}
