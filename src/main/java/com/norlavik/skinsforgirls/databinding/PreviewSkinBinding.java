/*
 * Wraps the inflated skin preview screen and exposes its child views as typed final fields, so
 * callers reach them without repeated lookups. Callers get an instance either from inflate, which
 * inflates the layout and then delegates, or from bind on a view that already holds this layout.
 * bind looks up every required child by id in a fixed order and stops at the first one that is
 * absent, turning it into an exception that names the id. Only when all are found does bind call
 * the private constructor. Each instance only holds references, so its fields stay tied to the one
 * view tree it was bound from.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.ui.views.grav.GravView;
import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.SkinGLSurfaceView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class PreviewSkinBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind obtains it by casting the view it was given,
   * so the layout's top element must be a LinearLayoutCompat or bind fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout appbarPreview;

  @NonNull
  public final LinearLayoutCompat clickOnLikePreview;

  @NonNull
  public final AppCompatImageButton closePreviewSkin;

  @NonNull
  public final LinearLayoutCompat containerForNativeAds;

  @NonNull
  public final AppCompatImageView contentTopImage;

  @NonNull
  public final AppCompatTextView contentTopSkin;

  @NonNull
  public final AppCompatImageView contentTopStar1;

  @NonNull
  public final AppCompatImageView contentTopStar2;

  @NonNull
  public final AppCompatTextView countDownloadCardItem;

  @NonNull
  public final AppCompatImageView countImageDownloadsCardItem;

  @NonNull
  public final AppCompatImageView countImageLikesCardItem;

  @NonNull
  public final AppCompatImageView countImageViewsCardItem;

  @NonNull
  public final AppCompatTextView countLikesCardItem;

  @NonNull
  public final AppCompatTextView countViewsCardItem;

  @NonNull
  public final GravView gravFull;

  /**
   * The only field that may be null. bind looks it up without the missing-id check, so a layout
   * lacking this guideline still binds, and callers must test the field before use.
   */
  @Nullable
  public final Guideline line1;

  @NonNull
  public final LinearLayoutCompat photoItemsBackCount;

  @NonNull
  public final MaterialButton previewButtonDownload;

  @NonNull
  public final MaterialButton previewButtonRotate;

  @NonNull
  public final MaterialButton previewButtonRun;

  /**
   * Refers to the same object as rootView, not to a separate child, because bind assigns it from
   * the cast root instead of searching for it.
   */
  @NonNull
  public final LinearLayoutCompat previewConstraint;

  @NonNull
  public final AppCompatImageButton previewSetLike;

  @NonNull
  public final LinearProgressIndicator previewSkinDividerAd;

  @NonNull
  public final ShimmerFrameLayout previewSkinShimmer1;

  @NonNull
  public final ShimmerFrameLayout previewSkinShimmer2;

  @NonNull
  public final ShimmerFrameLayout previewSkinShimmer3;

  @NonNull
  public final AppCompatImageButton previewZoom;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final SkinGLSurfaceView skinRender;

  @NonNull
  public final LinearLayoutCompat statiscticsPreviewcard;

  @NonNull
  public final TextView titlePreviewName;

  private PreviewSkinBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout appbarPreview, @NonNull LinearLayoutCompat clickOnLikePreview,
      @NonNull AppCompatImageButton closePreviewSkin,
      @NonNull LinearLayoutCompat containerForNativeAds, @NonNull AppCompatImageView contentTopImage,
      @NonNull AppCompatTextView contentTopSkin, @NonNull AppCompatImageView contentTopStar1,
      @NonNull AppCompatImageView contentTopStar2, @NonNull AppCompatTextView countDownloadCardItem,
      @NonNull AppCompatImageView countImageDownloadsCardItem,
      @NonNull AppCompatImageView countImageLikesCardItem,
      @NonNull AppCompatImageView countImageViewsCardItem,
      @NonNull AppCompatTextView countLikesCardItem, @NonNull AppCompatTextView countViewsCardItem,
      @NonNull GravView gravFull, @Nullable Guideline line1,
      @NonNull LinearLayoutCompat photoItemsBackCount,
      @NonNull MaterialButton previewButtonDownload, @NonNull MaterialButton previewButtonRotate,
      @NonNull MaterialButton previewButtonRun, @NonNull LinearLayoutCompat previewConstraint,
      @NonNull AppCompatImageButton previewSetLike,
      @NonNull LinearProgressIndicator previewSkinDividerAd,
      @NonNull ShimmerFrameLayout previewSkinShimmer1,
      @NonNull ShimmerFrameLayout previewSkinShimmer2,
      @NonNull ShimmerFrameLayout previewSkinShimmer3, @NonNull AppCompatImageButton previewZoom,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull SkinGLSurfaceView skinRender,
      @NonNull LinearLayoutCompat statiscticsPreviewcard, @NonNull TextView titlePreviewName) {
    this.rootView = rootView;
    this.appbarPreview = appbarPreview;
    this.clickOnLikePreview = clickOnLikePreview;
    this.closePreviewSkin = closePreviewSkin;
    this.containerForNativeAds = containerForNativeAds;
    this.contentTopImage = contentTopImage;
    this.contentTopSkin = contentTopSkin;
    this.contentTopStar1 = contentTopStar1;
    this.contentTopStar2 = contentTopStar2;
    this.countDownloadCardItem = countDownloadCardItem;
    this.countImageDownloadsCardItem = countImageDownloadsCardItem;
    this.countImageLikesCardItem = countImageLikesCardItem;
    this.countImageViewsCardItem = countImageViewsCardItem;
    this.countLikesCardItem = countLikesCardItem;
    this.countViewsCardItem = countViewsCardItem;
    this.gravFull = gravFull;
    this.line1 = line1;
    this.photoItemsBackCount = photoItemsBackCount;
    this.previewButtonDownload = previewButtonDownload;
    this.previewButtonRotate = previewButtonRotate;
    this.previewButtonRun = previewButtonRun;
    this.previewConstraint = previewConstraint;
    this.previewSetLike = previewSetLike;
    this.previewSkinDividerAd = previewSkinDividerAd;
    this.previewSkinShimmer1 = previewSkinShimmer1;
    this.previewSkinShimmer2 = previewSkinShimmer2;
    this.previewSkinShimmer3 = previewSkinShimmer3;
    this.previewZoom = previewZoom;
    this.progressBar = progressBar;
    this.skinRender = skinRender;
    this.statiscticsPreviewcard = statiscticsPreviewcard;
    this.titlePreviewName = titlePreviewName;
  }

  /**
   * Returns the view passed to bind, typed as the layout's top container, so callers can add it to
   * a parent or set it as content without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and the caller
   * must attach it, for example through setContentView or addView.
   */
  @NonNull
  public static PreviewSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, lets the inflater build layout params for the root that fit that
   * container. Passing attachToParent true with a null parent fails with NullPointerException at
   * addView.
   */
  @NonNull
  public static PreviewSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflation itself never attaches. Attaching is done below, before bind, so if
    // bind throws, the root is already a child of parent.
    View root = inflater.inflate(R.layout.preview_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same id checks as a direct bind call, so a layout missing any required child throws
    // here rather than returning a partial binding.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. Each required child is searched among rootView's
   * descendants by id, in the order written below.
   */
  @NonNull
  public static PreviewSkinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks out of the labelled block with id still holding the id that was not
    // found, and leaving the block leads straight to the throw. Only a full pass reaches the
    // return inside the block.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names exactly the view that
      // failed. For example, if both close_preview_skin and preview_zoom are missing, the
      // exception reports close_preview_skin because it is checked first.
      id = R.id.appbar_preview;
      RelativeLayout appbarPreview = ViewBindings.findChildViewById(rootView, id);
      if (appbarPreview == null) {
        break missingId;
      }

      id = R.id.click_on_like_preview;
      LinearLayoutCompat clickOnLikePreview = ViewBindings.findChildViewById(rootView, id);
      if (clickOnLikePreview == null) {
        break missingId;
      }

      id = R.id.close_preview_skin;
      AppCompatImageButton closePreviewSkin = ViewBindings.findChildViewById(rootView, id);
      if (closePreviewSkin == null) {
        break missingId;
      }

      id = R.id.container_for_native_ads;
      LinearLayoutCompat containerForNativeAds = ViewBindings.findChildViewById(rootView, id);
      if (containerForNativeAds == null) {
        break missingId;
      }

      id = R.id.content_top_image;
      AppCompatImageView contentTopImage = ViewBindings.findChildViewById(rootView, id);
      if (contentTopImage == null) {
        break missingId;
      }

      id = R.id.content_top_skin;
      AppCompatTextView contentTopSkin = ViewBindings.findChildViewById(rootView, id);
      if (contentTopSkin == null) {
        break missingId;
      }

      id = R.id.content_top_star_1;
      AppCompatImageView contentTopStar1 = ViewBindings.findChildViewById(rootView, id);
      if (contentTopStar1 == null) {
        break missingId;
      }

      id = R.id.content_top_star_2;
      AppCompatImageView contentTopStar2 = ViewBindings.findChildViewById(rootView, id);
      if (contentTopStar2 == null) {
        break missingId;
      }

      id = R.id.count_download_card_item;
      AppCompatTextView countDownloadCardItem = ViewBindings.findChildViewById(rootView, id);
      if (countDownloadCardItem == null) {
        break missingId;
      }

      id = R.id.count_image_downloads_card_item;
      AppCompatImageView countImageDownloadsCardItem = ViewBindings.findChildViewById(rootView, id);
      if (countImageDownloadsCardItem == null) {
        break missingId;
      }

      id = R.id.count_image_likes_card_item;
      AppCompatImageView countImageLikesCardItem = ViewBindings.findChildViewById(rootView, id);
      if (countImageLikesCardItem == null) {
        break missingId;
      }

      id = R.id.count_image_views_card_item;
      AppCompatImageView countImageViewsCardItem = ViewBindings.findChildViewById(rootView, id);
      if (countImageViewsCardItem == null) {
        break missingId;
      }

      id = R.id.count_likes_card_item;
      AppCompatTextView countLikesCardItem = ViewBindings.findChildViewById(rootView, id);
      if (countLikesCardItem == null) {
        break missingId;
      }

      id = R.id.count_views_card_item;
      AppCompatTextView countViewsCardItem = ViewBindings.findChildViewById(rootView, id);
      if (countViewsCardItem == null) {
        break missingId;
      }

      // The result is cast to the local's declared type on assignment. A view with this id but of
      // another class would therefore fail with ClassCastException rather than with the missing-id
      // error.
      id = R.id.gravFull;
      GravView gravFull = ViewBindings.findChildViewById(rootView, id);
      if (gravFull == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      Guideline line1 = ViewBindings.findChildViewById(rootView, R.id.line_1);

      id = R.id.photo_items_back_count;
      LinearLayoutCompat photoItemsBackCount = ViewBindings.findChildViewById(rootView, id);
      if (photoItemsBackCount == null) {
        break missingId;
      }

      id = R.id.preview_button_download;
      MaterialButton previewButtonDownload = ViewBindings.findChildViewById(rootView, id);
      if (previewButtonDownload == null) {
        break missingId;
      }

      id = R.id.preview_button_rotate;
      MaterialButton previewButtonRotate = ViewBindings.findChildViewById(rootView, id);
      if (previewButtonRotate == null) {
        break missingId;
      }

      id = R.id.preview_button_run;
      MaterialButton previewButtonRun = ViewBindings.findChildViewById(rootView, id);
      if (previewButtonRun == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, so this reference comes from the cast
      // instead. The cast runs before the remaining checks, so a root of the wrong type fails here
      // before any later missing id is reported.
      LinearLayoutCompat previewConstraint = (LinearLayoutCompat) rootView;

      id = R.id.preview_set_like;
      AppCompatImageButton previewSetLike = ViewBindings.findChildViewById(rootView, id);
      if (previewSetLike == null) {
        break missingId;
      }

      id = R.id.preview_skin_divider_ad;
      LinearProgressIndicator previewSkinDividerAd = ViewBindings.findChildViewById(rootView, id);
      if (previewSkinDividerAd == null) {
        break missingId;
      }

      id = R.id.preview_skin_shimmer_1;
      ShimmerFrameLayout previewSkinShimmer1 = ViewBindings.findChildViewById(rootView, id);
      if (previewSkinShimmer1 == null) {
        break missingId;
      }

      id = R.id.preview_skin_shimmer_2;
      ShimmerFrameLayout previewSkinShimmer2 = ViewBindings.findChildViewById(rootView, id);
      if (previewSkinShimmer2 == null) {
        break missingId;
      }

      id = R.id.preview_skin_shimmer_3;
      ShimmerFrameLayout previewSkinShimmer3 = ViewBindings.findChildViewById(rootView, id);
      if (previewSkinShimmer3 == null) {
        break missingId;
      }

      id = R.id.preview_zoom;
      AppCompatImageButton previewZoom = ViewBindings.findChildViewById(rootView, id);
      if (previewZoom == null) {
        break missingId;
      }

      // Each R.id constant mirrors the id name used in the layout, which is why camelCase names
      // such as progressBar sit among snake_case ones. Renaming an id in the layout changes the
      // constant used here.
      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.skinRender;
      SkinGLSurfaceView skinRender = ViewBindings.findChildViewById(rootView, id);
      if (skinRender == null) {
        break missingId;
      }

      id = R.id.statisctics_previewcard;
      LinearLayoutCompat statiscticsPreviewcard = ViewBindings.findChildViewById(rootView, id);
      if (statiscticsPreviewcard == null) {
        break missingId;
      }

      id = R.id.title_preview_name;
      TextView titlePreviewName = ViewBindings.findChildViewById(rootView, id);
      if (titlePreviewName == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. rootView is cast again for the root
      // field, and line1 may still be null at this point.
      return new PreviewSkinBinding((LinearLayoutCompat) rootView, appbarPreview,
          clickOnLikePreview, closePreviewSkin, containerForNativeAds, contentTopImage,
          contentTopSkin, contentTopStar1, contentTopStar2, countDownloadCardItem,
          countImageDownloadsCardItem, countImageLikesCardItem, countImageViewsCardItem,
          countLikesCardItem, countViewsCardItem, gravFull, line1, photoItemsBackCount,
          previewButtonDownload, previewButtonRotate, previewButtonRun, previewConstraint,
          previewSetLike, previewSkinDividerAd, previewSkinShimmer1, previewSkinShimmer2,
          previewSkinShimmer3, previewZoom, progressBar, skinRender, statiscticsPreviewcard,
          titlePreviewName);
    }
    // getResourceName turns the numeric id into its full resource name, a string ending in
    // :id/progressBar for example, so the message identifies the view by name rather than by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing required view fail at bind time, before any caller could
    // dereference a null @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
