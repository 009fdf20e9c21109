/*
 * Renders a Google Mobile Ads native ad in a small template with a headline, a secondary line,
 * body text, a call-to-action button, an icon and a star rating. init inflates the layout and
 * caches the views. It also tints the text, the frame stroke and the attribution badge with the
 * theme's colorDarkTheme. setColorTemplate can later repaint most of the same views with any
 * color. setNativeAd fills the views from one ad, registers each view as its asset on the
 * NativeAdView, and binds the ad last.
 */
package com.norlavik.skinsforgirls.ui.views.ads;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.norlavik.skinsforgirls.R;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * A custom view for admob ads
 */

public class TemplateView extends FrameLayout {

    private NativeAdView nativeAdView;
    private TextView primaryView;
    private TextView secondaryView;
    private TextView tertiaryView;
    private MaterialButton callToActionView;
    private AppCompatImageView iconView;
    private RatingBar ratingBar;
    private MaterialCardView frameView;

    public TemplateView(Context context) {
        super(context);
        init();
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private boolean adHasOnlyStore(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    /**
     * Reads every asset up front, then registers the call-to-action and headline views before
     * choosing what the secondary line shows.
     */
    public void setNativeAd(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String bodyText = nativeAd.getBody();
        String callToAction = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();
        MediaContent mediaContent = nativeAd.getMediaContent();

        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setHeadlineView(primaryView);


        secondaryView.setVisibility(View.VISIBLE);
        // Chooses the secondary text and its asset role. If the store is set and the advertiser is
        // empty, the store text stays and the view is registered as the store asset. If the
        // advertiser is non-empty, it replaces the store text and the view becomes the advertiser
        // asset, even when a store exists. If both are empty, the text becomes "" and no role is
        // registered.
        if (adHasOnlyStore(nativeAd)) {
            nativeAdView.setStoreView(secondaryView);
        } else if (!TextUtils.isEmpty(advertiser)) {
            store = advertiser;
            nativeAdView.setAdvertiserView(secondaryView);
        } else {
            store = "";
        }

        primaryView.setText(headline);
        callToActionView.setText(callToAction);



        // A rating of 4.5 hides the secondary line and shows 4.5 of 5 stars. setEnabled(true)
        // undoes the disabled state set in init, and only then is the bar registered as the rating
        // asset. A null or 0 rating instead shows the store or advertiser text and hides the bar.
        if (starRating != null && starRating > 0) {
            secondaryView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setMax(5);
            ratingBar.setEnabled(true);
            ratingBar.setRating(starRating.floatValue());
            nativeAdView.setStarRatingView(ratingBar);

        } else {
            secondaryView.setText(store);
            secondaryView.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);
        }

        // A present icon is used even when its drawable is null, which clears the icon view. The
        // cropped main image is used only when the ad has no icon at all.
        if (icon != null) {
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            if (mediaContent.getMainImage() != null) {
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iconView.setImageDrawable(mediaContent.getMainImage());
            }
        }

        // Body text and its asset registration are skipped when the layout has no view with this
        // id.
        if (tertiaryView != null) {
            tertiaryView.setText(bodyText);
            nativeAdView.setBodyView(tertiaryView);
        }




        // Binding comes after every asset view is registered.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Views are looked up only after inflate. The rating bar starts disabled and is enabled only
     * by setNativeAd when the ad has a positive rating.
     */
    private void init() {
        inflate(getContext(), R.layout.gnt_small_template_view, this);
        nativeAdView = findViewById(R.id.native_ad_view);
        primaryView = findViewById(R.id.primary);
        secondaryView = findViewById(R.id.secondary);
        tertiaryView = findViewById(R.id.ter);
        frameView = findViewById(R.id.container_ads_frame);
        ratingBar = findViewById(R.id.rating_bar);
        ratingBar.setEnabled(false);
        int darkThemeColor = resolveColor(R.attr.colorDarkTheme);
        Drawable backgroundCornerBlack = AppCompatResources.getDrawable(getContext(), R.drawable.gnt_rounded_corners_shape);
        // Tinting goes through DrawableCompat.wrap so the tint also applies on platform versions
        // without built-in drawable tinting.
        Drawable cornerWrap = DrawableCompat.wrap(backgroundCornerBlack);
        DrawableCompat.setTint(cornerWrap, darkThemeColor);
        TextView attribution = findViewById(R.id.ad_notification_view);
        attribution.setBackground(cornerWrap);
        frameView.setStrokeColor(darkThemeColor);
        primaryView.setTextColor(darkThemeColor);
        tertiaryView.setTextColor(darkThemeColor);
        secondaryView.setTextColor(darkThemeColor);
        attribution.setTextColor(darkThemeColor);

        // These two lookups follow the tinting; they are not touched by the theme color in init.
        callToActionView = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
    }

    /**
     * Resolves a theme attribute with reference resolution on, so an attribute that points to a
     * color resource yields the final color. The raw data field is the ARGB value only when the
     * attribute resolves to a color.
     */
    private int resolveColor(int resId) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(
                resId, typedValue, true);
        return typedValue.data;
    }

    /**
     * Repaints the text views and the attribution badge with the given ARGB color. It also tints
     * the call-to-action background and the rating bar's progress drawable, which init leaves
     * alone. It does not change the frame stroke. A call after init replaces the theme color on
     * the views it touches.
     */
    public void setColorTemplate(int color) {
        Drawable backgroundCornerBlack = AppCompatResources.getDrawable(getContext(), R.drawable.gnt_rounded_corners_shape);
        Drawable cornerWrap = DrawableCompat.wrap(backgroundCornerBlack);
        DrawableCompat.setTint(cornerWrap, color);
        TextView attribution = findViewById(R.id.ad_notification_view);
        attribution.setTextColor(color);
        attribution.setBackground(cornerWrap);
        primaryView.setTextColor(color);
        secondaryView.setTextColor(color);
        tertiaryView.setTextColor(color);
        callToActionView.setBackgroundTintList(ColorStateList.valueOf(color));
        DrawableCompat.setTint(ratingBar.getProgressDrawable(), color);
    }
}
