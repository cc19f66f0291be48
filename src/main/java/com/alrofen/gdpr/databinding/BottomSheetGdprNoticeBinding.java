/*
 * Binds the first GDPR notice bottom-sheet layout: one action Button, a title, a message, an
 * opt-in CheckBox and a footer under a ConstraintLayout root. The inflate overloads inflate that
 * layout and pass its root to bind. Bind looks up the five views by id, in order, and constructs
 * the binding only if all were found; otherwise it throws a NullPointerException naming the first
 * missing resource.
 */
package com.alrofen.gdpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gdprresources.LayoutIds;
import gdprresources.ViewIds;

public final class BottomSheetGdprNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final CheckBox optInCheckBox;

  @NonNull
  public final TextView bottomFooterText;

  /**
   * Only bind calls this, after all five lookups succeeded, so each field is non-null and fixed
   * from then on.
   */
  private BottomSheetGdprNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull TextView titleText, @NonNull TextView messageText,
      @NonNull CheckBox optInCheckBox, @NonNull TextView bottomFooterText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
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
  public static BottomSheetGdprNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGdprNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the branch below, so the view handed to bind is the inflated
    // root. That branch needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.bottomSheetGdprNotice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGdprNoticeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    // Id tracks the current lookup, so on a break it holds the id of the first view not found, and
    // the later lookups are skipped.
    missingId: {
      // The actionButton field is filled from the view with id ViewIds.primaryButton, the same id
      // the other notice binding uses for its primaryButton.
      id = ViewIds.primaryButton;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The title is looked up under ViewIds.noticeTitleText, not the titleText id. A layout that
      // only has a view with id titleText fails here.
      id = ViewIds.noticeTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.optInCheckBox;
      // A plain CheckBox cast, so a MaterialCheckBox with this id is also accepted, since it is a
      // CheckBox subclass.
      CheckBox optInCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (optInCheckBox == null) {
        break missingId;
      }

      id = ViewIds.bottomFooterText;
      TextView bottomFooterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomFooterText == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a ConstraintLayout still fails, with a
      // ClassCastException, after all five children were found.
      return new BottomSheetGdprNoticeBinding((ConstraintLayout) rootView, actionButton, titleText,
          messageText, optInCheckBox, bottomFooterText);
    }
    // getResourceName gives the full resource name of the id that broke the block, and it becomes
    // the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
