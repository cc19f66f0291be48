/*
 * Binds the energy screen: a frame container, divider, app bar, toolbar, an energy card, and an
 * included energy-and-units section that gets its own nested binding. The inflate overloads
 * inflate the layout and pass its root to bind. Bind finds each view by id in order, builds the
 * nested IncludeEnergyAndUnits2Binding from the included view, and constructs this binding only
 * after all steps succeed. A missing view makes bind throw a NullPointerException naming its
 * resource.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import appresources.LayoutIds;
import appresources.ViewIds;

public final class ActivityEnergyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialCardView energyCard;

  /**
   * Holds the nested binding for the included section. Its views are reached through this object's
   * own fields, not directly on this class.
   */
  @NonNull
  public final IncludeEnergyAndUnits2Binding energyAndUnits;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, once every lookup and the nested bind finished, so no field is null.
   */
  private ActivityEnergyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull MaterialDivider divider,
      @NonNull AppBarLayout appBar, @NonNull MaterialCardView energyCard,
      @NonNull IncludeEnergyAndUnits2Binding energyAndUnits, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.divider = divider;
    this.appBar = appBar;
    this.energyCard = energyCard;
    this.energyAndUnits = energyAndUnits;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnergyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create suitable LayoutParams, while attachment is left to
    // the branch below. That branch calls addView on parent, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.activityEnergy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnergyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    // Each step writes id before its lookup. A break therefore carries the failing id out of the
    // block, and the remaining lookups are skipped.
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

      id = ViewIds.energyCard;
      // A MaterialCardView cast, so a view with this id of any other class throws a
      // ClassCastException.
      MaterialCardView energyCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (energyCard == null) {
        break missingId;
      }

      // The included section is first checked only for presence, as a plain View found under its
      // include id.
      id = ViewIds.includeEnergyAndUnits2;
      View energyAndUnitsView = ViewBindings.findChildViewById(rootView, id);
      if (energyAndUnitsView == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar lookup. Any exception it throws leaves this method
      // unchanged and is not turned into the missing-view message below.
      IncludeEnergyAndUnits2Binding energyAndUnitsBinding = IncludeEnergyAndUnits2Binding.bind(energyAndUnitsView);

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root last means the ConstraintLayout requirement is checked only once all
      // children and the nested binding exist.
      return new ActivityEnergyBinding((ConstraintLayout) rootView, frameContainer, divider,
          appBar, energyCard, energyAndUnitsBinding, toolbar);
    }
    // Maps the id left by the break back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
