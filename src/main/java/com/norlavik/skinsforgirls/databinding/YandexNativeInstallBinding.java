/*
 * Binds the yandex_native_install layout by adding its views into a caller's container, which then
 * serves as the binding root. inflate requires that container, adds the layout to it and calls
 * bind on the same view. bind resolves fourteen children by id, including the ad library's
 * NativeAdView and MediaView, and stops at the first absent one with a NullPointerException naming
 * it. It uses the same ids as the other native ad binding, but types cta as a plain TextView.
 * Fields are final and set once by the private constructor.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class YandexNativeInstallBinding implements ViewBinding {
  /**
   * The container passed to inflate or the view passed to bind, kept uncast as a View, so any
   * container type works.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView adYandex;

  @NonNull
  public final TextView age;

  @NonNull
  public final CardView cardIconAds;

  @NonNull
  public final LinearLayoutCompat containerForProvider;

  @NonNull
  public final LinearLayoutCompat containerForTextview;

  /**
   * A TextView rather than a button, so only TextView methods are available on it through this
   * binding.
   */
  @NonNull
  public final TextView cta;

  @NonNull
  public final TextView domain;

  @NonNull
  public final ImageView feedback;

  @NonNull
  public final ImageView iconYandex;

  @NonNull
  public final MediaView mediaYandex;

  /**
   * Looked up under the root like every other child, so it is a descendant of the caller's
   * container, not the root itself.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView ter;

  @NonNull
  public final TextView warning;

  private YandexNativeInstallBinding(@NonNull View rootView, @NonNull TextView adYandex,
      @NonNull TextView age, @NonNull CardView cardIconAds,
      @NonNull LinearLayoutCompat containerForProvider,
      @NonNull LinearLayoutCompat containerForTextview, @NonNull TextView cta,
      @NonNull TextView domain, @NonNull ImageView feedback, @NonNull ImageView iconYandex,
      @NonNull MediaView mediaYandex, @NonNull NativeAdView nativeAdView, @NonNull TextView primary,
      @NonNull TextView ter, @NonNull TextView warning) {
    this.rootView = rootView;
    this.adYandex = adYandex;
    this.age = age;
    this.cardIconAds = cardIconAds;
    this.containerForProvider = containerForProvider;
    this.containerForTextview = containerForTextview;
    this.cta = cta;
    this.domain = domain;
    this.feedback = feedback;
    this.iconYandex = iconYandex;
    this.mediaYandex = mediaYandex;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
    this.ter = ter;
    this.warning = warning;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the merge layout into {@code parent} and binds {@link YandexNativeInstallBinding} to it.
   *
   * @param inflater LayoutInflater instance. Must not be null.
   * @param parent view the layout is attached to; it becomes the binding's root. Must not be null.
   * @return new instance of {@link YandexNativeInstallBinding}.
   */
  @NonNull
  public static YandexNativeInstallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check so a caller that ignores the NonNull annotation gets an exception naming
    // parent before any inflation work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the new views to it, which is why no
    // addView follows.
    inflater.inflate(R.layout.yandex_native_install, parent);
    // bind runs on parent, the view that now holds the inflated children, so parent becomes the
    // binding root.
    return bind(parent);
  }

  @NonNull
  public static YandexNativeInstallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes id before searching, so a break carries out the first missing view's id.
    // For example, if only cta is absent, five lookups succeed, the break happens at the sixth,
    // and domain and later views are never searched.
    missingId: {
      id = R.id.ad_yandex;
      TextView adYandex = ViewBindings.findChildViewById(rootView, id);
      if (adYandex == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.card_icon_ads;
      CardView cardIconAds = ViewBindings.findChildViewById(rootView, id);
      if (cardIconAds == null) {
        break missingId;
      }

      id = R.id.container_for_provider;
      LinearLayoutCompat containerForProvider = ViewBindings.findChildViewById(rootView, id);
      if (containerForProvider == null) {
        break missingId;
      }

      id = R.id.container_for_textview;
      LinearLayoutCompat containerForTextview = ViewBindings.findChildViewById(rootView, id);
      if (containerForTextview == null) {
        break missingId;
      }

      id = R.id.cta;
      TextView cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.domain;
      TextView domain = ViewBindings.findChildViewById(rootView, id);
      if (domain == null) {
        break missingId;
      }

      id = R.id.feedback;
      ImageView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.icon_yandex;
      ImageView iconYandex = ViewBindings.findChildViewById(rootView, id);
      if (iconYandex == null) {
        break missingId;
      }

      id = R.id.media_yandex;
      MediaView mediaYandex = ViewBindings.findChildViewById(rootView, id);
      if (mediaYandex == null) {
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

      id = R.id.ter;
      TextView ter = ViewBindings.findChildViewById(rootView, id);
      if (ter == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the root goes in uncast.
      return new YandexNativeInstallBinding(rootView, adYandex, age, cardIconAds,
          containerForProvider, containerForTextview, cta, domain, feedback, iconYandex, mediaYandex,
          nativeAdView, primary, ter, warning);
    }
    // Maps the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
