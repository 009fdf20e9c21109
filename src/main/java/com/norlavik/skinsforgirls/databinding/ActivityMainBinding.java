/*
 * Gives typed access to the views of the main screen layout, whose root is a drawer layout. Its
 * toolbar, two lists, cards, countdown text and ad frame are reached through final fields. Either
 * inflate method turns the layout resource into a fresh view tree and passes its root to bind.
 * bind looks up every required child by id and builds the holder only if all are found. Otherwise
 * it throws, naming the first id it could not find, so no field is ever left null.
 */
package com.norlavik.skinsforgirls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.ui.views.RecyclerViewFastScroller;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root given to bind, narrowed to DrawerLayout by the cast in bind. It is the same object
   * stored in navigationDrawer.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appbar2;

  @NonNull
  public final MaterialCardView cardTopSkins;

  @NonNull
  public final MaterialButton cardUpdateButton;

  @NonNull
  public final ConstraintLayout cardUpdateItems;

  @NonNull
  public final ContentLoadingProgressBar cardUpdateLoad;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A list scroller from the app's own views package. Its lookup fails like any other if the
   * layout holds a view of a different class under this id.
   */
  @NonNull
  public final RecyclerViewFastScroller fastScroller;

  @NonNull
  public final FrameLayout frameLayoutAds;

  @NonNull
  public final AppCompatTextView itemsTextMessageCard;

  @NonNull
  public final AppCompatTextView itemsTextMessageTitle;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Not found by id: bind assigns the root itself, so this field and getRoot() return the same
   * view.
   */
  @NonNull
  public final DrawerLayout navigationDrawer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView randomSkinsCountdown;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final RecyclerView rvSkinListTop;

  @NonNull
  public final AppCompatImageView stopTimerUpdate;

  @NonNull
  public final AppCompatTextView titleTopSkins;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CardView typeInfoCard;

  /**
   * Private, so the only way to get an instance is through bind, after each argument has been
   * checked to be non-null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbar2,
      @NonNull MaterialCardView cardTopSkins, @NonNull MaterialButton cardUpdateButton,
      @NonNull ConstraintLayout cardUpdateItems,
      @NonNull ContentLoadingProgressBar cardUpdateLoad,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RecyclerViewFastScroller fastScroller, @NonNull FrameLayout frameLayoutAds,
      @NonNull AppCompatTextView itemsTextMessageCard,
      @NonNull AppCompatTextView itemsTextMessageTitle,
      @NonNull CoordinatorLayout mainContent, @NonNull DrawerLayout navigationDrawer,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView randomSkinsCountdown,
      @NonNull RecyclerView recycle, @NonNull RecyclerView rvSkinListTop,
      @NonNull AppCompatImageView stopTimerUpdate, @NonNull AppCompatTextView titleTopSkins,
      @NonNull MaterialToolbar toolbar, @NonNull CardView typeInfoCard) {
    this.rootView = rootView;
    this.appbar2 = appbar2;
    this.cardTopSkins = cardTopSkins;
    this.cardUpdateButton = cardUpdateButton;
    this.cardUpdateItems = cardUpdateItems;
    this.cardUpdateLoad = cardUpdateLoad;
    this.collapsingToolbar = collapsingToolbar;
    this.fastScroller = fastScroller;
    this.frameLayoutAds = frameLayoutAds;
    this.itemsTextMessageCard = itemsTextMessageCard;
    this.itemsTextMessageTitle = itemsTextMessageTitle;
    this.mainContent = mainContent;
    this.navigationDrawer = navigationDrawer;
    this.progressBar = progressBar;
    this.randomSkinsCountdown = randomSkinsCountdown;
    this.recycle = recycle;
    this.rvSkinListTop = rvSkinListTop;
    this.stopTimerUpdate = stopTimerUpdate;
    this.titleTopSkins = titleTopSkins;
    this.toolbar = toolbar;
    this.typeInfoCard = typeInfoCard;
  }

  /**
   * Returns the top of the inflated tree, typed as DrawerLayout so callers need no cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout parameters on the root element are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the new root rather than the parent.
    // The parent, if given, is still used to build the root's layout parameters. Attaching is done
    // separately on the next lines, and passing attachToParent as true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the new root even when it was attached, so lookups search only this layout's
    // tree.
    return bind(root);
  }

  /**
   * Looks up the 19 id-bearing views in a fixed order and reuses the root as the drawer. The order
   * decides which id is reported when several are missing.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    // Each successful lookup falls through toward the return inside the block, so the code after
    // the block runs only after a break. At that point id holds the id that failed.
    missingId: {
      id = R.id.appbar2;
      // findChildViewById is generic and the result is cast to the declared type on assignment. A
      // view with this id but another class causes a ClassCastException, not a break.
      AppBarLayout appbar2 = ViewBindings.findChildViewById(rootView, id);
      if (appbar2 == null) {
        break missingId;
      }

      id = R.id.cardTopSkins;
      MaterialCardView cardTopSkins = ViewBindings.findChildViewById(rootView, id);
      if (cardTopSkins == null) {
        break missingId;
      }

      id = R.id.card_update_button;
      MaterialButton cardUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (cardUpdateButton == null) {
        break missingId;
      }

      id = R.id.card_update_items;
      ConstraintLayout cardUpdateItems = ViewBindings.findChildViewById(rootView, id);
      if (cardUpdateItems == null) {
        break missingId;
      }

      id = R.id.card_update_load;
      ContentLoadingProgressBar cardUpdateLoad = ViewBindings.findChildViewById(rootView, id);
      if (cardUpdateLoad == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fast_scroller;
      RecyclerViewFastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.frame_layout_ads;
      FrameLayout frameLayoutAds = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAds == null) {
        break missingId;
      }

      id = R.id.items_text_message_card;
      AppCompatTextView itemsTextMessageCard = ViewBindings.findChildViewById(rootView, id);
      if (itemsTextMessageCard == null) {
        break missingId;
      }

      id = R.id.items_text_message_title;
      AppCompatTextView itemsTextMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemsTextMessageTitle == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // No id lookup and no break here. The cast throws ClassCastException if bind is given a root
      // that is not a DrawerLayout.
      DrawerLayout navigationDrawer = (DrawerLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.random_skins_countdown;
      AppCompatTextView randomSkinsCountdown = ViewBindings.findChildViewById(rootView, id);
      if (randomSkinsCountdown == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.rv_skin_list_top;
      RecyclerView rvSkinListTop = ViewBindings.findChildViewById(rootView, id);
      if (rvSkinListTop == null) {
        break missingId;
      }

      id = R.id.stop_timer_update;
      AppCompatImageView stopTimerUpdate = ViewBindings.findChildViewById(rootView, id);
      if (stopTimerUpdate == null) {
        break missingId;
      }

      id = R.id.title_top_skins;
      AppCompatTextView titleTopSkins = ViewBindings.findChildViewById(rootView, id);
      if (titleTopSkins == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_info_card;
      CardView typeInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (typeInfoCard == null) {
        break missingId;
      }

      // Reached only when all 19 lookups returned a view. The root is cast again for the private
      // rootView field.
      return new ActivityMainBinding((DrawerLayout) rootView, appbar2, cardTopSkins,
          cardUpdateButton, cardUpdateItems, cardUpdateLoad, collapsingToolbar, fastScroller,
          frameLayoutAds, itemsTextMessageCard, itemsTextMessageTitle, mainContent,
          navigationDrawer, progressBar, randomSkinsCountdown, recycle, rvSkinListTop,
          stopTimerUpdate, titleTopSkins, toolbar, typeInfoCard);
    }
    // Converts the numeric id into its resource name in package:type/entry form. For example, if
    // appbar2 and cardTopSkins were found but card_update_button was not, id still holds
    // R.id.card_update_button and the message ends with id/card_update_button.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here as a NullPointerException instead of as a null field discovered
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
