/*
 * Wraps the inflated setup_age layout and exposes its eight named child views as final fields, so
 * callers need no findViewById calls. Both inflate overloads end in bind. bind looks up every
 * required child by id under the root and builds the instance through the private constructor only
 * when all of them are found. A missing child stops the search at that id and fails with a
 * NullPointerException naming the resource. A layout edit that drops or renames an id therefore
 * shows up on the first bind rather than as a later null field.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;
import com.google.android.material.button.MaterialButton;

public final class SetupAgeBinding implements ViewBinding {
  /**
   * Root of the layout as passed to bind; getRoot returns this same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox setAgeCheckboxAgree;

  @NonNull
  public final AppCompatTextView setAgeCurrentText;

  @NonNull
  public final MaterialButton setAgeDoneButton;

  @NonNull
  public final AppCompatImageView setAgeImageEmoji;

  @NonNull
  public final AppCompatTextView setAgePrivacyPolicyClick;

  @NonNull
  public final AppCompatTextView setAgePrivacyPolicyDesc;

  @NonNull
  public final AppCompatSeekBar setAgeSeekBar;

  @NonNull
  public final AppCompatTextView setAgeTitleText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private SetupAgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox setAgeCheckboxAgree, @NonNull AppCompatTextView setAgeCurrentText,
      @NonNull MaterialButton setAgeDoneButton, @NonNull AppCompatImageView setAgeImageEmoji,
      @NonNull AppCompatTextView setAgePrivacyPolicyClick,
      @NonNull AppCompatTextView setAgePrivacyPolicyDesc, @NonNull AppCompatSeekBar setAgeSeekBar,
      @NonNull AppCompatTextView setAgeTitleText) {
    this.rootView = rootView;
    this.setAgeCheckboxAgree = setAgeCheckboxAgree;
    this.setAgeCurrentText = setAgeCurrentText;
    this.setAgeDoneButton = setAgeDoneButton;
    this.setAgeImageEmoji = setAgeImageEmoji;
    this.setAgePrivacyPolicyClick = setAgePrivacyPolicyClick;
    this.setAgePrivacyPolicyDesc = setAgePrivacyPolicyDesc;
    this.setAgeSeekBar = setAgeSeekBar;
    this.setAgeTitleText = setAgeTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Adding is done by hand below, which is why attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.setup_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupAgeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each search, so a break leaves it holding the first view that was not
    // found. For example, if set_age_seek_bar is absent, the six earlier views have matched, id
    // equals R.id.set_age_seek_bar and the title lookup never runs.
    missingId: {
      id = R.id.set_age_checkbox_agree;
      AppCompatCheckBox setAgeCheckboxAgree = ViewBindings.findChildViewById(rootView, id);
      if (setAgeCheckboxAgree == null) {
        break missingId;
      }

      id = R.id.set_age_current_text;
      AppCompatTextView setAgeCurrentText = ViewBindings.findChildViewById(rootView, id);
      if (setAgeCurrentText == null) {
        break missingId;
      }

      id = R.id.set_age_done_button;
      MaterialButton setAgeDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (setAgeDoneButton == null) {
        break missingId;
      }

      id = R.id.set_age_image_emoji;
      AppCompatImageView setAgeImageEmoji = ViewBindings.findChildViewById(rootView, id);
      if (setAgeImageEmoji == null) {
        break missingId;
      }

      id = R.id.set_age_privacy_policy_click;
      AppCompatTextView setAgePrivacyPolicyClick = ViewBindings.findChildViewById(rootView, id);
      if (setAgePrivacyPolicyClick == null) {
        break missingId;
      }

      id = R.id.set_age_privacy_policy_desc;
      AppCompatTextView setAgePrivacyPolicyDesc = ViewBindings.findChildViewById(rootView, id);
      if (setAgePrivacyPolicyDesc == null) {
        break missingId;
      }

      id = R.id.set_age_seek_bar;
      AppCompatSeekBar setAgeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (setAgeSeekBar == null) {
        break missingId;
      }

      id = R.id.set_age_title_text;
      AppCompatTextView setAgeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (setAgeTitleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the view passed to bind
      // to be a ConstraintLayout.
      return new SetupAgeBinding((ConstraintLayout) rootView, setAgeCheckboxAgree,
          setAgeCurrentText, setAgeDoneButton, setAgeImageEmoji, setAgePrivacyPolicyClick,
          setAgePrivacyPolicyDesc, setAgeSeekBar, setAgeTitleText);
    }
    // Turns the id left by the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
