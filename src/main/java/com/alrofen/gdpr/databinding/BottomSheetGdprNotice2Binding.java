/*
 * Binds the second GDPR notice bottom-sheet layout: two MaterialButtons, a message TextView, a
 * MaterialCheckBox and a footer TextView under a ConstraintLayout root. The inflate overloads
 * inflate the layout and pass the root to bind. Bind finds the five views in order and builds the
 * binding only when all of them exist. If one is missing, it throws a NullPointerException naming
 * that view's resource.
 */
package com.alrofen.gdpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gdprresources.LayoutIds;
import gdprresources.ViewIds;

public final class BottomSheetGdprNotice2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MaterialCheckBox optInCheckBox;

  @NonNull
  public final TextView bottomFooterText;

  /**
   * Only bind calls this, after all five lookups returned non-null views, so each field is set
   * exactly once and is never null.
   */
  private BottomSheetGdprNotice2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull TextView messageText, @NonNull MaterialCheckBox optInCheckBox,
      @NonNull TextView bottomFooterText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.messageText = messageText;
    this.optInCheckBox = optInCheckBox;
    this.bottomFooterText = bottomFooterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGdprNotice2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGdprNotice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams, and the inflater is always told not to attach. When
    // attachToParent is true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(LayoutIds.bottomSheetGdprNotice2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGdprNotice2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    // The id variable is updated before every lookup, so a break carries the failing id to the
    // error below. For example, if messageText is absent, the two button lookups succeed, id is
    // left at ViewIds.messageText, and the checkbox and footer are never searched.
    missingId: {
      id = ViewIds.primaryButton;
      // The casts require the Material widget classes. A plain Button or CheckBox with these ids
      // makes the cast throw a ClassCastException instead.
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.optInCheckBox;
      MaterialCheckBox optInCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (optInCheckBox == null) {
        break missingId;
      }

      id = ViewIds.bottomFooterText;
      TextView bottomFooterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomFooterText == null) {
        break missingId;
      }

      // The root cast happens last, so the layout's root element must be a ConstraintLayout, or a
      // ClassCastException follows even after every child was found.
      return new BottomSheetGdprNotice2Binding((ConstraintLayout) rootView, primaryButton,
          secondaryButton, messageText, optInCheckBox, bottomFooterText);
    }
    // The numeric id is turned back into its resource name, so the message names the missing view
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
