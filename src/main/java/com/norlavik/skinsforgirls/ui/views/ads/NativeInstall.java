/*
 * Shows a Google Mobile Ads native ad as a compact install card with a title, a description and
 * one image. The constructors inflate the layout once and cache its views. setNativeAd later fills
 * those views from one ad and hands the ad to the wrapping NativeAdView. The icon slot prefers the
 * ad's icon drawable and otherwise uses the main image of the media content.
 */
package com.norlavik.skinsforgirls.ui.views.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norlavik.skinsforgirls.R;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeInstall extends FrameLayout {

    private ImageView icon;
    private TextView title;
    private TextView desc;
    private ConstraintLayout constraintLayout;
    /**
     * Root of the inflated layout that receives asset registration and the ad itself; callers
     * reach it through getNativeAdView.
     */
    private NativeAdView nativeAdView;

    public NativeInstall(@NonNull Context context) {
        super(context);
        initView();
    }

    public NativeInstall(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NativeInstall(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    /**
     * True when the store text is non-empty and the advertiser text is empty. TextUtils.isEmpty
     * treats null and "" alike, so a null advertiser counts as absent.
     */
    private boolean adHasOnlyStore(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    /**
     * Requires initView to have run, which every constructor does, so the cached views are set
     * before any ad arrives.
     */
    public void setNativeAd(NativeAd nativeAd) {
        String headline = nativeAd.getHeadline();
        String bodyText = nativeAd.getBody();
        NativeAd.Image iconImage = nativeAd.getIcon();
        MediaContent mediaContent = nativeAd.getMediaContent();

        title.setText(headline);

        // An icon with a drawable wins. An icon without a drawable, or no icon at all, falls back
        // to the media content's main image, cropped with CENTER_CROP to fill the slot. If neither
        // exists, the icon view keeps whatever it showed before.
        if (iconImage != null) {
            if (iconImage.getDrawable() != null) {
                icon.setImageDrawable(iconImage.getDrawable());
            } else {
                if (mediaContent.getMainImage() != null) {
                    icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    icon.setImageDrawable(mediaContent.getMainImage());
                }
            }
        } else {
            if (mediaContent.getMainImage() != null) {
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                icon.setImageDrawable(mediaContent.getMainImage());
            }
        }

        // findViewById returns null when the layout has no view with this id, so the body text is
        // only set if the view exists.
        if (desc != null) {
            desc.setText(bodyText);
        }

        // The whole constraint container, not only the title text, is registered as the headline
        // asset, so it is the clickable headline area.
        nativeAdView.setHeadlineView(constraintLayout);

        // Runs last, so the headline view is already registered when the ad is attached.
        nativeAdView.setNativeAd(nativeAd);
    }

    private void initView() {

        // Inflating with this as parent attaches the layout as a child of this FrameLayout; the
        // lookups below depend on that.
        inflate(getContext(), R.layout.native_install_ads, this);
        nativeAdView = findViewById(R.id.native_ad_view);
        title = findViewById(R.id.native_ads_title);
        desc = findViewById(R.id.native_ads_desc);
        icon = findViewById(R.id.native_ads_image);
        constraintLayout = findViewById(R.id.native_ads_constraint_main);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
