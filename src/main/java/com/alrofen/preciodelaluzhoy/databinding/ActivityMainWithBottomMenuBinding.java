/*
 * Binds the main screen with bottom navigation: a frame container, divider, app bar, bottom
 * navigation view and fragment container, plus the root, stored a second time as mainLayout. The
 * inflate overloads inflate that layout and pass its root to bind. Bind looks up the five child
 * views in order and builds the binding only when all exist; otherwise it throws a
 * NullPointerException naming the first missing id. The root must be a ConstraintLayout.
 */
package com.alrofen.preciodelaluzhoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.divider.MaterialDivider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import appresources.LayoutIds;
import appresources.ViewIds;

public final class ActivityMainWithBottomMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * A FragmentContainerView found by id. This binding only holds the reference and adds no
   * fragments to it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * The same object as rootView, because bind assigns the cast root to this field.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Only bind calls this, after all five lookups succeeded. The first and last arguments are the
   * same view.
   */
  private ActivityMainWithBottomMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull MaterialDivider divider,
      @NonNull AppBarLayout appBar, @NonNull BottomNavigationView bottomNavigation,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.divider = divider;
    this.appBar = appBar;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainWithBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainWithBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; the branch below adds the root to parent, which
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activityMainWithBottomMenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainWithBottomMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the view that was not
    // found. The later lookups do not run.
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

      id = ViewIds.bottomNavigation;
      // A BottomNavigationView cast, so any other navigation widget with this id throws a
      // ClassCastException.
      BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = ViewIds.fragmentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This cast runs only after all five lookups succeeded. A non-ConstraintLayout root
      // therefore throws a ClassCastException only when no child is missing.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // The root is cast a second time here. This always succeeds, because the same cast just
      // passed for mainLayout.
      return new ActivityMainWithBottomMenuBinding((ConstraintLayout) rootView, frameContainer,
          divider, appBar, bottomNavigation, fragmentContainer, mainLayout);
    }
    // The id of the first missing view becomes its resource name and ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
