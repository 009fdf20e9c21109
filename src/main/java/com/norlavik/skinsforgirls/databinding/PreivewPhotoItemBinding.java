/*
 * Binds a single photo preview item. inflate builds R.layout.preivew_photo_item, and bind looks up
 * the PhotoView and its ProgressBar by id under a RelativeLayout root. Both views are required,
 * and the PhotoView is checked first. If either is absent, binding fails with a
 * NullPointerException naming the missing id.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.ui.views.photoview.PhotoView;

public final class PreivewPhotoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView previewImageview;

  @NonNull
  public final ProgressBar progressPhotoView;

  private PreivewPhotoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView previewImageview, @NonNull ProgressBar progressPhotoView) {
    this.rootView = rootView;
    this.previewImageview = previewImageview;
    this.progressPhotoView = progressPhotoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreivewPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreivewPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent supplies only layout params. When attachToParent is true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.preivew_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreivewPhotoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup skips the constructor and goes to the error lines. If both views are missing,
    // only preview_imageview is named, since it is checked first.
    missingId: {
      id = R.id.preview_imageview;
      PhotoView previewImageview = ViewBindings.findChildViewById(rootView, id);
      if (previewImageview == null) {
        break missingId;
      }

      id = R.id.progress_photo_view;
      ProgressBar progressPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (progressPhotoView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new PreivewPhotoItemBinding((RelativeLayout) rootView, previewImageview,
          progressPhotoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
