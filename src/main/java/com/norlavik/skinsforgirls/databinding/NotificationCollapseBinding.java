/*
 * Binds the collapsed notification layout. inflate builds R.layout.notification_collapse, and bind
 * resolves fourteen ImageViews, with ids skin_notification_1 to skin_notification_14, under a
 * LinearLayout root. Every image is required, and the first one not found aborts binding with a
 * NullPointerException naming its id. Fields, constructor parameters and lookups all follow the
 * string order of the id names, so 10 to 14 come between 1 and 2. The binding only holds
 * references; apart from getRoot it adds no behaviour.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;

public final class NotificationCollapseBinding implements ViewBinding {
  /**
   * This is cast from the inflated view in bind, so the layout's root element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The slots are numbered 1 to 14 but declared in string order: 1, 10, 11, 12, 13, 14, then 2 to
   * 9.
   */
  @NonNull
  public final ImageView skinNotification1;

  @NonNull
  public final ImageView skinNotification10;

  @NonNull
  public final ImageView skinNotification11;

  @NonNull
  public final ImageView skinNotification12;

  @NonNull
  public final ImageView skinNotification13;

  @NonNull
  public final ImageView skinNotification14;

  @NonNull
  public final ImageView skinNotification2;

  @NonNull
  public final ImageView skinNotification3;

  @NonNull
  public final ImageView skinNotification4;

  @NonNull
  public final ImageView skinNotification5;

  @NonNull
  public final ImageView skinNotification6;

  @NonNull
  public final ImageView skinNotification7;

  @NonNull
  public final ImageView skinNotification8;

  @NonNull
  public final ImageView skinNotification9;

  /**
   * All fourteen parameters are ImageViews, so swapping two arguments still compiles. The call in
   * bind must list them in exactly this order; for example, the second argument fills
   * skinNotification10, not skinNotification2.
   */
  private NotificationCollapseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView skinNotification1, @NonNull ImageView skinNotification10,
      @NonNull ImageView skinNotification11, @NonNull ImageView skinNotification12,
      @NonNull ImageView skinNotification13, @NonNull ImageView skinNotification14,
      @NonNull ImageView skinNotification2, @NonNull ImageView skinNotification3,
      @NonNull ImageView skinNotification4, @NonNull ImageView skinNotification5,
      @NonNull ImageView skinNotification6, @NonNull ImageView skinNotification7,
      @NonNull ImageView skinNotification8, @NonNull ImageView skinNotification9) {
    this.rootView = rootView;
    this.skinNotification1 = skinNotification1;
    this.skinNotification10 = skinNotification10;
    this.skinNotification11 = skinNotification11;
    this.skinNotification12 = skinNotification12;
    this.skinNotification13 = skinNotification13;
    this.skinNotification14 = skinNotification14;
    this.skinNotification2 = skinNotification2;
    this.skinNotification3 = skinNotification3;
    this.skinNotification4 = skinNotification4;
    this.skinNotification5 = skinNotification5;
    this.skinNotification6 = skinNotification6;
    this.skinNotification7 = skinNotification7;
    this.skinNotification8 = skinNotification8;
    this.skinNotification9 = skinNotification9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCollapseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCollapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params and the attach is
    // done by hand next. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.notification_collapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCollapseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in string order. If both skin_notification_2 and skin_notification_10 are
    // missing, the error names skin_notification_10, because it is checked second while
    // skin_notification_2 is checked seventh.
    missingId: {
      id = R.id.skin_notification_1;
      ImageView skinNotification1 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification1 == null) {
        break missingId;
      }

      id = R.id.skin_notification_10;
      ImageView skinNotification10 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification10 == null) {
        break missingId;
      }

      id = R.id.skin_notification_11;
      ImageView skinNotification11 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification11 == null) {
        break missingId;
      }

      id = R.id.skin_notification_12;
      ImageView skinNotification12 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification12 == null) {
        break missingId;
      }

      id = R.id.skin_notification_13;
      ImageView skinNotification13 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification13 == null) {
        break missingId;
      }

      id = R.id.skin_notification_14;
      ImageView skinNotification14 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification14 == null) {
        break missingId;
      }

      id = R.id.skin_notification_2;
      ImageView skinNotification2 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification2 == null) {
        break missingId;
      }

      id = R.id.skin_notification_3;
      ImageView skinNotification3 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification3 == null) {
        break missingId;
      }

      id = R.id.skin_notification_4;
      ImageView skinNotification4 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification4 == null) {
        break missingId;
      }

      id = R.id.skin_notification_5;
      ImageView skinNotification5 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification5 == null) {
        break missingId;
      }

      id = R.id.skin_notification_6;
      ImageView skinNotification6 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification6 == null) {
        break missingId;
      }

      id = R.id.skin_notification_7;
      ImageView skinNotification7 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification7 == null) {
        break missingId;
      }

      id = R.id.skin_notification_8;
      ImageView skinNotification8 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification8 == null) {
        break missingId;
      }

      id = R.id.skin_notification_9;
      ImageView skinNotification9 = ViewBindings.findChildViewById(rootView, id);
      if (skinNotification9 == null) {
        break missingId;
      }

      // The arguments follow the same string order as the constructor parameters. The cast throws
      // ClassCastException if rootView is not a LinearLayout.
      return new NotificationCollapseBinding((LinearLayout) rootView, skinNotification1,
          skinNotification10, skinNotification11, skinNotification12, skinNotification13,
          skinNotification14, skinNotification2, skinNotification3, skinNotification4,
          skinNotification5, skinNotification6, skinNotification7, skinNotification8,
          skinNotification9);
    }
    // Runs only after a break, when id holds the one lookup that failed. getResourceName expands
    // it into a readable "package:id/name" string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
