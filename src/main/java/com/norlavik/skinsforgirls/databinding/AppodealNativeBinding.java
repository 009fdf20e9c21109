/*
 * Wraps the root of a native ad layout without keeping any child views. inflate attaches the
 * layout's contents to a required parent and binds that parent, so getRoot returns the caller's
 * container.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norlavik.skinsforgirls.R;

public final class AppodealNativeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private AppodealNativeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppodealNativeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The contents are added to parent, so a null parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.appodeal_native, parent);
    return bind(parent);
  }

  @NonNull
  public static AppodealNativeBinding bind(@NonNull View rootView) {
    // The only check bind makes, since no child views are looked up. A null root fails here rather
    // than inside getRoot's callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AppodealNativeBinding(rootView);
  }
}
