/*
 * Gives typed access to the views of one skin card: the card, a like button and the skin image,
 * all inside a LinearLayout root. Either inflate method builds a fresh tree from the layout,
 * optionally adds it to a parent, then passes its root to bind. bind finds each view by id and
 * throws, naming the first missing id, before any instance is created.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;

public final class CardSkinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardMain;

  @NonNull
  public final AppCompatImageButton imageButtonLike;

  @NonNull
  public final AppCompatImageView imageSkin;

  private CardSkinBinding(@NonNull LinearLayout rootView, @NonNull CardView cardMain,
      @NonNull AppCompatImageButton imageButtonLike, @NonNull AppCompatImageView imageSkin) {
    this.rootView = rootView;
    this.cardMain = cardMain;
    this.imageButtonLike = imageButtonLike;
    this.imageSkin = imageSkin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSkinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters on the root element are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the card's own root. Attaching, if
    // asked for, happens on the next lines, where a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.card_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSkinBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    // Normal flow returns from inside the block. The statements after it run only after a break,
    // with id holding the missing view's id.
    missingId: {
      id = R.id.card_main;
      CardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.imageButtonLike;
      AppCompatImageButton imageButtonLike = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonLike == null) {
        break missingId;
      }

      id = R.id.image_skin;
      AppCompatImageView imageSkin = ViewBindings.findChildViewById(rootView, id);
      if (imageSkin == null) {
        break missingId;
      }

      // Reached after all three lookups succeed. The cast throws ClassCastException if the root
      // passed to bind is not a LinearLayout.
      return new CardSkinBinding((LinearLayout) rootView, cardMain, imageButtonLike, imageSkin);
    }
    // For example, if card_main and imageButtonLike were found but image_skin was not, the message
    // ends with the resource name id/image_skin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
