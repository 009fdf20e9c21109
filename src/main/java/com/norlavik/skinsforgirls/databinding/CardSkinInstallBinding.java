/*
 * Gives typed access to the views of the skin install panel. These include the download, edit and
 * install cards with their images and texts, the watch-ad texts, a close button, a native ad card,
 * a shimmer loading frame and a game name label. Either inflate method builds a fresh tree under a
 * LinearLayout root and hands that root to bind. bind looks up all 15 views by id in a fixed order
 * and throws on the first missing one, so every field of a returned holder refers to a view from
 * that tree.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class CardSkinInstallBinding implements ViewBinding {
  /**
   * The root passed to bind, narrowed to LinearLayout by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the next are typed as LinearLayoutCompat, so the layout must declare views of
   * that class, or a subclass, under these ids.
   */
  @NonNull
  public final LinearLayoutCompat cardSkinContainerAd;

  @NonNull
  public final LinearLayoutCompat cardSkinContainerAdInstall;

  @NonNull
  public final ImageView cardSkinEditImage;

  @NonNull
  public final ImageView cardSkinInstallImage;

  @NonNull
  public final TextView cardSkinInstallText;

  @NonNull
  public final AppCompatTextView cardSkinWatchAdDownload;

  @NonNull
  public final AppCompatTextView cardSkinWatchAdInstall;

  @NonNull
  public final AppCompatImageButton closeSkinInstall;

  @NonNull
  public final CardView downloadCard;

  @NonNull
  public final CardView editCard;

  @NonNull
  public final CardView installCard;

  @NonNull
  public final CardView nativeAdContainer;

  /**
   * A loading-placeholder frame from the shimmer library, held like any other child so callers can
   * start or stop it.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerInstallCard;

  @NonNull
  public final ImageView skinPreviewDownload;

  @NonNull
  public final TextView textviewNameOfGame;

  /**
   * Private, so instances exist only after bind has found every one of the 15 children.
   */
  private CardSkinInstallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat cardSkinContainerAd,
      @NonNull LinearLayoutCompat cardSkinContainerAdInstall,
      @NonNull ImageView cardSkinEditImage, @NonNull ImageView cardSkinInstallImage,
      @NonNull TextView cardSkinInstallText, @NonNull AppCompatTextView cardSkinWatchAdDownload,
      @NonNull AppCompatTextView cardSkinWatchAdInstall,
      @NonNull AppCompatImageButton closeSkinInstall, @NonNull CardView downloadCard,
      @NonNull CardView editCard, @NonNull CardView installCard,
      @NonNull CardView nativeAdContainer, @NonNull ShimmerFrameLayout shimmerInstallCard,
      @NonNull ImageView skinPreviewDownload, @NonNull TextView textviewNameOfGame) {
    this.rootView = rootView;
    this.cardSkinContainerAd = cardSkinContainerAd;
    this.cardSkinContainerAdInstall = cardSkinContainerAdInstall;
    this.cardSkinEditImage = cardSkinEditImage;
    this.cardSkinInstallImage = cardSkinInstallImage;
    this.cardSkinInstallText = cardSkinInstallText;
    this.cardSkinWatchAdDownload = cardSkinWatchAdDownload;
    this.cardSkinWatchAdInstall = cardSkinWatchAdInstall;
    this.closeSkinInstall = closeSkinInstall;
    this.downloadCard = downloadCard;
    this.editCard = editCard;
    this.installCard = installCard;
    this.nativeAdContainer = nativeAdContainer;
    this.shimmerInstallCard = shimmerInstallCard;
    this.skinPreviewDownload = skinPreviewDownload;
    this.textviewNameOfGame = textviewNameOfGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSkinInstallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters on the root element are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSkinInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the panel's own root, not the parent.
    // The parent is only used for layout parameters here, and attaching happens separately below.
    View root = inflater.inflate(R.layout.card_skin_install, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws at this call.
      parent.addView(root);
    }
    // Binding runs on the new root even after attaching, so lookups stay within this panel's tree.
    return bind(root);
  }

  /**
   * The lookup order matters only for which id is reported when several views are absent.
   */
  @NonNull
  public static CardSkinInstallBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    // Every lookup that succeeds falls through toward the return. Any break exits to the code
    // after the block, with id holding the failing view's id.
    missingId: {
      id = R.id.card_skin_container_ad;
      // The lookup's generic result is cast to the declared type on assignment, so a mismatched
      // view class throws ClassCastException instead of breaking out.
      LinearLayoutCompat cardSkinContainerAd = ViewBindings.findChildViewById(rootView, id);
      if (cardSkinContainerAd == null) {
        break missingId;
      }

      id = R.id.card_skin_container_ad_install;
      LinearLayoutCompat cardSkinContainerAdInstall = ViewBindings.findChildViewById(rootView, id);
      if (cardSkinContainerAdInstall == null) {
        break missingId;
      }

      id = R.id.card_skin_edit_image;
      ImageView cardSkinEditImage = ViewBindings.findChildViewById(rootView, id);
      if (cardSkinEditImage == null) {
        break missingId;
      }

      id = R.id.card_skin_install_image;
      ImageView cardSkinInstallImage = ViewBindings.findChildViewById(rootView, id);
      if (cardSkinInstallImage == null) {
        break missingId;
      }

      id = R.id.card_skin_install_text;
      TextView cardSkinInstallText = ViewBindings.findChildViewById(rootView, id);
      if (cardSkinInstallText == null) {
        break missingId;
      }

      id = R.id.card_skin_watch_ad_download;
      AppCompatTextView cardSkinWatchAdDownload = ViewBindings.findChildViewById(rootView, id);
      if (cardSkinWatchAdDownload == null) {
        break missingId;
      }

      id = R.id.card_skin_watch_ad_install;
      AppCompatTextView cardSkinWatchAdInstall = ViewBindings.findChildViewById(rootView, id);
      if (cardSkinWatchAdInstall == null) {
        break missingId;
      }

      id = R.id.close_skin_install;
      AppCompatImageButton closeSkinInstall = ViewBindings.findChildViewById(rootView, id);
      if (closeSkinInstall == null) {
        break missingId;
      }

      id = R.id.download_card;
      CardView downloadCard = ViewBindings.findChildViewById(rootView, id);
      if (downloadCard == null) {
        break missingId;
      }

      id = R.id.edit_card;
      CardView editCard = ViewBindings.findChildViewById(rootView, id);
      if (editCard == null) {
        break missingId;
      }

      id = R.id.install_card;
      CardView installCard = ViewBindings.findChildViewById(rootView, id);
      if (installCard == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      CardView nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.shimmer_install_card;
      ShimmerFrameLayout shimmerInstallCard = ViewBindings.findChildViewById(rootView, id);
      if (shimmerInstallCard == null) {
        break missingId;
      }

      id = R.id.skin_preview_download;
      ImageView skinPreviewDownload = ViewBindings.findChildViewById(rootView, id);
      if (skinPreviewDownload == null) {
        break missingId;
      }

      id = R.id.textview_name_of_game;
      TextView textviewNameOfGame = ViewBindings.findChildViewById(rootView, id);
      if (textviewNameOfGame == null) {
        break missingId;
      }

      // Reached only when all 15 lookups succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new CardSkinInstallBinding((LinearLayout) rootView, cardSkinContainerAd,
          cardSkinContainerAdInstall, cardSkinEditImage, cardSkinInstallImage, cardSkinInstallText,
          cardSkinWatchAdDownload, cardSkinWatchAdInstall, closeSkinInstall, downloadCard, editCard,
          installCard, nativeAdContainer, shimmerInstallCard, skinPreviewDownload,
          textviewNameOfGame);
    }
    // For example, if the first 11 lookups succeed and native_ad_container is absent, id still
    // holds R.id.native_ad_container and the message ends with id/native_ad_container.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so the failure shows at bind time, not as a null field used
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
