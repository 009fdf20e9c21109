/*
 * Wraps the root of a native video ad layout and keeps no child views. inflate adds the layout's
 * contents to a caller-supplied parent and binds that parent, so getRoot returns the caller's
 * container.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norlavik.skinsforgirls.R;

public final class AppodealNativeVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private AppodealNativeVideoBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppodealNativeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is discarded because the parent, not the inflated content, becomes the
    // bound root.
    inflater.inflate(R.layout.appodeal_native_video, parent);
    return bind(parent);
  }

  @NonNull
  public static AppodealNativeVideoBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null root is the only case bind rejects.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AppodealNativeVideoBinding(rootView);
  }
}
