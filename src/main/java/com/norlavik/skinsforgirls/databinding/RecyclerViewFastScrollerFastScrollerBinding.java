/*
 * Binds the fast-scroller layout, a RelativeLayout holding a TextView bubble and an ImageView
 * handle. inflate inflates and delegates to bind, which requires both children and throws naming
 * the first missing id. The bubble is checked before the handle, so the bubble is the one reported
 * when both are absent.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;

public final class RecyclerViewFastScrollerFastScrollerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fastscrollerBubble;

  @NonNull
  public final ImageView fastscrollerHandle;

  private RecyclerViewFastScrollerFastScrollerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fastscrollerBubble, @NonNull ImageView fastscrollerHandle) {
    this.rootView = rootView;
    this.fastscrollerBubble = fastscrollerBubble;
    this.fastscrollerHandle = fastscrollerHandle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewFastScrollerFastScrollerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewFastScrollerFastScrollerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params suit it. Attaching happens separately
    // below, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_view_fast_scroller__fast_scroller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewFastScrollerFastScrollerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fastscroller_bubble;
      TextView fastscrollerBubble = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollerBubble == null) {
        break missingId;
      }

      id = R.id.fastscroller_handle;
      ImageView fastscrollerHandle = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollerHandle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must be a RelativeLayout for this cast.
      return new RecyclerViewFastScrollerFastScrollerBinding((RelativeLayout) rootView,
          fastscrollerBubble, fastscrollerHandle);
    }
    // Converts the numeric id left by the failed lookup into its resource name, a string ending in
    // :id/fastscroller_handle for example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
