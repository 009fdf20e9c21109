/*
 * Binds the photo preview screen. inflate builds R.layout.preview_photo, and bind resolves the
 * toolbar buttons and title, the photo RecyclerView, the counter container and the inner layouts,
 * all under a RelativeLayout root. Every looked-up view is required, and bind throws a
 * NullPointerException naming the first missing id. mainDrag is not looked up; it is the root
 * itself. So getRoot() and mainDrag return the same object, and a change made through one shows
 * through the other.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;

public final class PreviewPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton closePreview;

  @NonNull
  public final RelativeLayout containerToolbarPhoto;

  /**
   * This is the same instance as rootView. It is set from the root cast in bind, not from a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout mainDrag;

  @NonNull
  public final LinearLayoutCompat photoItemsBackCount;

  @NonNull
  public final RecyclerView photoRecycle;

  @NonNull
  public final LinearLayout previewMain;

  @NonNull
  public final AppCompatImageButton shareButton;

  @NonNull
  public final TextView titlePhoto;

  private PreviewPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton closePreview,
      @NonNull RelativeLayout containerToolbarPhoto, @NonNull RelativeLayout mainDrag,
      @NonNull LinearLayoutCompat photoItemsBackCount, @NonNull RecyclerView photoRecycle,
      @NonNull LinearLayout previewMain, @NonNull AppCompatImageButton shareButton,
      @NonNull TextView titlePhoto) {
    this.rootView = rootView;
    this.closePreview = closePreview;
    this.containerToolbarPhoto = containerToolbarPhoto;
    this.mainDrag = mainDrag;
    this.photoItemsBackCount = photoItemsBackCount;
    this.photoRecycle = photoRecycle;
    this.previewMain = previewMain;
    this.shareButton = shareButton;
    this.titlePhoto = titlePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent; the caller attaches getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It must be non-null when attachToParent is
    // true, because addView follows.
    View root = inflater.inflate(R.layout.preview_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup lands on the error lines with id set to that lookup. The order below
    // decides which id is named when several are missing; for example, photo_recycle is reported
    // before share_button.
    missingId: {
      id = R.id.close_preview;
      AppCompatImageButton closePreview = ViewBindings.findChildViewById(rootView, id);
      if (closePreview == null) {
        break missingId;
      }

      id = R.id.container_toolbar_photo;
      RelativeLayout containerToolbarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbarPhoto == null) {
        break missingId;
      }

      // mainDrag comes from casting rootView rather than from a lookup, so id is not updated and
      // no missing-view check applies. If the root is not a RelativeLayout, ClassCastException is
      // thrown here, before the remaining lookups run.
      RelativeLayout mainDrag = (RelativeLayout) rootView;

      id = R.id.photo_items_back_count;
      LinearLayoutCompat photoItemsBackCount = ViewBindings.findChildViewById(rootView, id);
      if (photoItemsBackCount == null) {
        break missingId;
      }

      id = R.id.photo_recycle;
      RecyclerView photoRecycle = ViewBindings.findChildViewById(rootView, id);
      if (photoRecycle == null) {
        break missingId;
      }

      id = R.id.preview_main;
      LinearLayout previewMain = ViewBindings.findChildViewById(rootView, id);
      if (previewMain == null) {
        break missingId;
      }

      id = R.id.share_button;
      AppCompatImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.title_photo;
      TextView titlePhoto = ViewBindings.findChildViewById(rootView, id);
      if (titlePhoto == null) {
        break missingId;
      }

      // rootView is cast again for the root field and is the same object as mainDrag, so both
      // constructor arguments refer to one view.
      return new PreviewPhotoBinding((RelativeLayout) rootView, closePreview, containerToolbarPhoto,
          mainDrag, photoItemsBackCount, photoRecycle, previewMain, shareButton, titlePhoto);
    }
    // getResourceName turns the failed id into a "package:id/name" string, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
