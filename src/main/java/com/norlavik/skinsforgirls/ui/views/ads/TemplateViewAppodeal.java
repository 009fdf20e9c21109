/*
 * Renders an Appodeal native ad with a title, a description, a star rating, a call-to-action
 * button, an icon and an attribution badge. init inflates the layout, caches the views and tints
 * the attribution badge background with the theme's colorDarkTheme. setNativeAd writes each text,
 * gives each view its role on the Appodeal NativeAdView, and finishes with registerView.
 */
package com.norlavik.skinsforgirls.ui.views.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.nativead.NativeAdView;
import com.appodeal.ads.nativead.NativeIconView;
import com.norlavik.skinsforgirls.R;
import com.google.android.material.button.MaterialButton;

public class TemplateViewAppodeal extends FrameLayout {

    private NativeAdView nativeAdView;
    private TextView primaryView;
    private TextView tertiaryView;
    private MaterialButton callToActionView;
    private NativeIconView iconView;
    private TextView adAttribution;
    private RatingBar ratingBar;

    public TemplateViewAppodeal(Context context) {
        super(context);
        init();
    }

    public TemplateViewAppodeal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateViewAppodeal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each text is set first, then the view is assigned its role; the role setters do not fill the
     * views themselves.
     */
    public void setNativeAd(NativeAd nativeAd) {

        primaryView.setText(nativeAd.getTitle());
        nativeAdView.setTitleView(primaryView);
        tertiaryView.setText(nativeAd.getDescription());
        nativeAdView.setDescriptionView(tertiaryView);
        nativeAdView.setAdAttributionView(adAttribution);
        // A rating of exactly 0 hides the bar with INVISIBLE rather than GONE, so it keeps its
        // space and the layout does not shift. A rating of 4.3 shows the bar at 4.3 stars.
        if (nativeAd.getRating() == 0) {
            ratingBar.setVisibility(View.INVISIBLE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            // The step is set before the rating, so the rating is not rounded to the default step.
            ratingBar.setStepSize(0.1F);
            ratingBar.setRating(nativeAd.getRating());
        }
        // The rating view is assigned its role in both branches, also when it is hidden.
        nativeAdView.setRatingView(ratingBar);
        callToActionView.setText(nativeAd.getCallToAction());
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setIconView(iconView);
        // registerView comes after every role setter, so all roles are in place when the ad is
        // bound.
        nativeAdView.registerView(nativeAd);
    }

    /**
     * Only the attribution badge is tinted here; the title, description and button keep the colors
     * from the layout.
     */
    private void init() {
        inflate(getContext(), R.layout.appodeal_native, this);
        nativeAdView = findViewById(R.id.native_ad_view);
        primaryView = findViewById(R.id.primary);
        tertiaryView = findViewById(R.id.ter);
        adAttribution = findViewById(R.id.ad_notification_view);
        ratingBar = findViewById(R.id.rating_bar);
        callToActionView = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);


        int darkThemeColor = resolveColor(R.attr.colorDarkTheme);
        Drawable backgroundCornerBlack = AppCompatResources.getDrawable(getContext(), R.drawable.gnt_rounded_corners_shape);
        Drawable cornerWrap = DrawableCompat.wrap(backgroundCornerBlack);
        DrawableCompat.setTint(cornerWrap, darkThemeColor);
        adAttribution.setBackground(cornerWrap);
    }

    /**
     * Resolves a theme attribute with references followed and returns TypedValue.data, which is
     * the ARGB value when the attribute is a color.
     */
    private int resolveColor(int resId) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(
                resId, typedValue, true);
        return typedValue.data;
    }
}
