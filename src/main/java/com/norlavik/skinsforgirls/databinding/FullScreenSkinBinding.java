/*
 * Binds the full-screen skin layout. inflate builds the view tree from R.layout.full_screen_skin
 * and passes it to bind. bind finds the close button, the skin GL surface and the type-change
 * button by id and keeps them, with the RelativeLayout root, in final fields. Every view is
 * required, so bind either returns a complete binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.SkinGLSurfaceView;
import com.google.android.material.button.MaterialButton;

public final class FullScreenSkinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton closeFull;

  @NonNull
  public final SkinGLSurfaceView fullSkin;

  @NonNull
  public final MaterialButton previewFullChangeType;

  private FullScreenSkinBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton closeFull, @NonNull SkinGLSurfaceView fullSkin,
      @NonNull MaterialButton previewFullChangeType) {
    this.rootView = rootView;
    this.closeFull = closeFull;
    this.fullSkin = fullSkin;
    this.previewFullChangeType = previewFullChangeType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenSkinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // add happens on the next lines. parent must be non-null whenever attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.full_screen_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenSkinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block past the return, leaving id set to the lookup that
    // failed. For example, if full_skin is absent, id holds R.id.full_skin and the message ends in
    // id/full_skin.
    missingId: {
      id = R.id.close_full;
      AppCompatImageButton closeFull = ViewBindings.findChildViewById(rootView, id);
      if (closeFull == null) {
        break missingId;
      }

      id = R.id.full_skin;
      SkinGLSurfaceView fullSkin = ViewBindings.findChildViewById(rootView, id);
      if (fullSkin == null) {
        break missingId;
      }

      id = R.id.preview_full_change_type;
      MaterialButton previewFullChangeType = ViewBindings.findChildViewById(rootView, id);
      if (previewFullChangeType == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FullScreenSkinBinding((RelativeLayout) rootView, closeFull, fullSkin,
          previewFullChangeType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
