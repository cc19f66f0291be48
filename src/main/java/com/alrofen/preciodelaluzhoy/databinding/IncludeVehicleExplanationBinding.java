/*
 * Binds the include_vehicle_explanation layout: a ConstraintLayout root with an image, a title, a
 * body text and a button, all required. Each inflate overload inflates the layout and hands the
 * root to bind, which resolves every child once and stores it in a public final field. The button
 * is searched last, so it is reported only when the other three are present.
 */
package com.alrofen.preciodelaluzhoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import res.LayoutIds;

public final class IncludeVehicleExplanationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final MaterialButton actionButton;

  private IncludeVehicleExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView titleText, @NonNull TextView bodyText,
      @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout parameters from a container until it is added
   * somewhere.
   */
  @NonNull
  public static IncludeVehicleExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVehicleExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the inflated root itself, which bind needs;
    // the parent, if any, only supplies layout parameters here.
    View root = inflater.inflate(LayoutIds.include_vehicle_explanation, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVehicleExplanationBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The field actionButton maps to the id vehicle_button, not to a matching name, so renaming
      // the id in the layout breaks this lookup.
      id = ViewIds.vehicle_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new IncludeVehicleExplanationBinding((ConstraintLayout) rootView, image, titleText,
          bodyText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
