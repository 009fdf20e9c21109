/*
 * Gives typed access to six views of a native video ad layout: the media view, the ad label, the
 * frame card, the call-to-action text, the ad view and the primary text. inflate adds the layout's
 * contents to a caller-supplied parent and then binds that parent. As a result, getRoot returns
 * the caller's container rather than a new view. bind finds each view by id under the given root
 * and throws on the first one missing.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;

public final class AdmobNativeVideoBinding implements ViewBinding {
  /**
   * Whatever view bind received. After inflate this is the parent container, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adNotificationView;

  @NonNull
  public final MaterialCardView containerAdsFrame;

  @NonNull
  public final AppCompatTextView ctaVideo;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView primary;

  private AdmobNativeVideoBinding(@NonNull View rootView, @NonNull MediaView adMedia,
      @NonNull TextView adNotificationView, @NonNull MaterialCardView containerAdsFrame,
      @NonNull AppCompatTextView ctaVideo, @NonNull NativeAdView nativeAdView,
      @NonNull TextView primary) {
    this.rootView = rootView;
    this.adMedia = adMedia;
    this.adNotificationView = adNotificationView;
    this.containerAdsFrame = containerAdsFrame;
    this.ctaVideo = ctaVideo;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the layout's contents are attached straight to it. Null is
   * rejected before anything is inflated.
   */
  @NonNull
  public static AdmobNativeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches to parent. Its return value is ignored because bind is run on
    // parent itself.
    inflater.inflate(R.layout.admob_native_video, parent);
    return bind(parent);
  }

  @NonNull
  public static AdmobNativeVideoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    // Falls through to the return when all six views are found. A break leaves id set to the
    // failing lookup's id for the message below.
    missingId: {
      id = R.id.ad_media;
      // The result is cast to the declared type on assignment, so a view of another class under
      // this id throws ClassCastException.
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_notification_view;
      TextView adNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.container_ads_frame;
      MaterialCardView containerAdsFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerAdsFrame == null) {
        break missingId;
      }

      id = R.id.cta_video;
      AppCompatTextView ctaVideo = ViewBindings.findChildViewById(rootView, id);
      if (ctaVideo == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      // The holder keeps rootView uncast as a plain View, so any view type is accepted as the root
      // here.
      return new AdmobNativeVideoBinding(rootView, adMedia, adNotificationView, containerAdsFrame,
          ctaVideo, nativeAdView, primary);
    }
    // Builds the error text from the resource name of the id the lookup failed on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
