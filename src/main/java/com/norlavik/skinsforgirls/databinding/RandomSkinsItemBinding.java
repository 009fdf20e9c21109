/*
 * Binds the random skins list item, whose RelativeLayout root holds a single ShapeableImageView
 * exposed as skinPreview. inflate inflates the layout and delegates to bind, which checks that one
 * child and throws, naming its id, if it is absent.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class RandomSkinsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView skinPreview;

  private RandomSkinsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView skinPreview) {
    this.rootView = rootView;
    this.skinPreview = skinPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RandomSkinsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RandomSkinsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.random_skins_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RandomSkinsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.skinPreview;
      ShapeableImageView skinPreview = ViewBindings.findChildViewById(rootView, id);
      if (skinPreview == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout. skinPreview is non-null
      // because of the check above.
      return new RandomSkinsItemBinding((RelativeLayout) rootView, skinPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, a string ending in :id/skinPreview.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
