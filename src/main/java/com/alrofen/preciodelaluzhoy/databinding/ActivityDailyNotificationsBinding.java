/*
 * Binds the daily-notifications screen: a frame container, divider, app bar, toolbar, action
 * button, two cards and an included explanation section. The inflate overloads inflate that layout
 * and pass its root to bind. Bind finds each view by id in order. For the included section, it
 * finds the view and then builds a nested IncludeDailyNotificationExplanationBinding from it. The
 * binding is constructed only when every lookup succeeded; otherwise a NullPointerException names
 * the first missing id.
 */
package com.alrofen.preciodelaluzhoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import appresources.LayoutIds;
import appresources.ViewIds;

public final class ActivityDailyNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialCardView mainCard;

  /**
   * A nested binding rather than a view. Its own fields give access to the views inside the
   * included section, and it is created by calling that type's bind on the included view.
   */
  @NonNull
  public final IncludeDailyNotificationExplanationBinding explanation;

  @NonNull
  public final MaterialCardView secondaryCard;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after every lookup and the nested bind completed, so all fields are
   * non-null and final.
   */
  private ActivityDailyNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull MaterialDivider divider,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton actionButton,
      @NonNull MaterialCardView mainCard,
      @NonNull IncludeDailyNotificationExplanationBinding explanation,
      @NonNull MaterialCardView secondaryCard, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.divider = divider;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.mainCard = mainCard;
    this.explanation = explanation;
    this.secondaryCard = secondaryCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added to parent here, so
    // parent must not be null in that case.
    View root = inflater.inflate(LayoutIds.activityDailyNotifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyNotificationsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    // Each lookup first stores its id, so after a break id names the view that was not found.
    // Steps after the failing one never run.
    missingId: {
      id = ViewIds.frameContainer;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds.divider;
      MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.mainCard;
      MaterialCardView mainCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      // The included section is first found by its include id as a plain View. Only its presence
      // is checked here, not its type.
      id = ViewIds.includeDailyNotificationExplanation;
      View explanationView = ViewBindings.findChildViewById(rootView, id);
      if (explanationView == null) {
        break missingId;
      }
      // The nested bind runs before secondaryCard and toolbar are looked up. Any exception it
      // throws passes straight out of this method, so the message below never covers a failure
      // inside the included section.
      IncludeDailyNotificationExplanationBinding explanationBinding = IncludeDailyNotificationExplanationBinding.bind(explanationView);

      // Reached only when the included section bound successfully. A missing secondaryCard is then
      // reported with its own id.
      id = ViewIds.secondaryCard;
      MaterialCardView secondaryCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes last, so it fails with a ClassCastException only once every child and
      // the nested binding exist.
      return new ActivityDailyNotificationsBinding((ConstraintLayout) rootView, frameContainer,
          divider, appBar, actionButton, mainCard, explanationBinding, secondaryCard, toolbar);
    }
    // Resolves the id left in place by the break into its resource name, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
