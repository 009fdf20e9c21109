/*
 * Binds the native install-ad layout. inflate adds R.layout.native_install_ads directly into a
 * caller's parent and binds that parent as the root. bind resolves the NativeAdView and its
 * constraint container, image and three text views by id in a fixed order. It aborts with a
 * NullPointerException naming the first id not found. All fields are final, so a binding keeps the
 * views that were present when bind ran.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeInstallAdsBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, so getRoot() returns the caller's container rather than
   * the layout's top view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final ConstraintLayout nativeAdsConstraintMain;

  @NonNull
  public final TextView nativeAdsDesc;

  @NonNull
  public final ImageView nativeAdsImage;

  @NonNull
  public final TextView nativeAdsMark;

  @NonNull
  public final TextView nativeAdsTitle;

  private NativeInstallAdsBinding(@NonNull View rootView, @NonNull NativeAdView nativeAdView,
      @NonNull ConstraintLayout nativeAdsConstraintMain, @NonNull TextView nativeAdsDesc,
      @NonNull ImageView nativeAdsImage, @NonNull TextView nativeAdsMark,
      @NonNull TextView nativeAdsTitle) {
    this.rootView = rootView;
    this.nativeAdView = nativeAdView;
    this.nativeAdsConstraintMain = nativeAdsConstraintMain;
    this.nativeAdsDesc = nativeAdsDesc;
    this.nativeAdsImage = nativeAdsImage;
    this.nativeAdsMark = nativeAdsMark;
    this.nativeAdsTitle = nativeAdsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeInstallAdsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only a compile-time hint. This check turns a null parent into an immediate
    // NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent in one step. The returned view is not kept, since
    // bind searches from parent.
    inflater.inflate(R.layout.native_install_ads, parent);
    return bind(parent);
  }

  @NonNull
  public static NativeInstallAdsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup jumps to the error lines after this block, with id set to that lookup. For
    // example, if native_ads_image is absent, the first three lookups succeed and the message
    // names native_ads_image.
    missingId: {
      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.native_ads_constraint_main;
      ConstraintLayout nativeAdsConstraintMain = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsConstraintMain == null) {
        break missingId;
      }

      id = R.id.native_ads_desc;
      TextView nativeAdsDesc = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsDesc == null) {
        break missingId;
      }

      id = R.id.native_ads_image;
      ImageView nativeAdsImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsImage == null) {
        break missingId;
      }

      id = R.id.native_ads_mark;
      TextView nativeAdsMark = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsMark == null) {
        break missingId;
      }

      id = R.id.native_ads_title;
      TextView nativeAdsTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsTitle == null) {
        break missingId;
      }

      return new NativeInstallAdsBinding(rootView, nativeAdView, nativeAdsConstraintMain,
          nativeAdsDesc, nativeAdsImage, nativeAdsMark, nativeAdsTitle);
    }
    // getResourceName yields a "package:id/entry" string, and concat appends it to the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
