/*
 * Gives typed access to the root and fifteen views of the GDPR settings layout. Both inflate
 * overloads inflate that layout and hand the result to bind. Bind looks each view up in a fixed
 * order, casts it to its widget type and passes all of them, with the root, to the private
 * constructor. A binding exists only when all fifteen views were found; otherwise bind throws a
 * NullPointerException that names the first missing id. Every field is final, so a binding never
 * changes after it is built.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gdprresources.LayoutIds;
import gdprresources.ViewIds;

public final class ActivityGdprSettingsBinding implements ViewBinding {
  /**
   * The top view of the layout. Bind casts rootView to ConstraintLayout before constructing, so
   * the layout's root element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CheckBox consentCheckBox;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final Button declineButton;

  @NonNull
  public final TextView settingsText;

  @NonNull
  public final CheckBox marketingCheckBox;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView versionText;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is null when it
   * runs.
   */
  private ActivityGdprSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CheckBox consentCheckBox,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView bodyText, @NonNull Button acceptButton,
      @NonNull TextView footerText, @NonNull TextView privacyText, @NonNull Button declineButton,
      @NonNull TextView settingsText, @NonNull CheckBox marketingCheckBox, @NonNull Toolbar toolbar,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.consentCheckBox = consentCheckBox;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.acceptButton = acceptButton;
    this.footerText = footerText;
    this.privacyText = privacyText;
    this.declineButton = declineButton;
    this.settingsText = settingsText;
    this.marketingCheckBox = marketingCheckBox;
    this.toolbar = toolbar;
    this.versionText = versionText;
  }

  /**
   * Returns the same object bind received, so a binding made through inflate returns the freshly
   * inflated layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and gets no LayoutParams built from a
   * container.
   */
  @NonNull
  public static ActivityGdprSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGdprSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams, and attaching is
    // always refused here. Attaching is done by hand below, so the view passed to bind is the
    // layout root, not the parent, which LayoutInflater returns when it attaches itself.
    View root = inflater.inflate(LayoutIds.activityGdprSettings, parent, false);
    // With attachToParent true, parent must be non-null; otherwise addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind is also public, for a view tree that was inflated some other way.
    return bind(root);
  }

  @NonNull
  public static ActivityGdprSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    // Each step stores the id before its lookup. When a break leaves the block, id still holds the
    // id of the view that was not found, and the code after the block reports it. The return
    // inside the block runs only when no break happened.
    missingId: {
      id = ViewIds.appBar;
      // If a view with this id has a different class, this cast throws a ClassCastException
      // instead of the missing-view error.
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.consentCheckBox;
      CheckBox consentCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (consentCheckBox == null) {
        break missingId;
      }

      id = ViewIds.firstDivider;
      // Both dividers are kept as plain View, so any widget type carrying these ids passes.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.acceptButton;
      Button acceptButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.privacyText;
      TextView privacyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = ViewIds.declineButton;
      Button declineButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = ViewIds.settingsText;
      TextView settingsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      id = ViewIds.marketingCheckBox;
      CheckBox marketingCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (marketingCheckBox == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.versionText;
      TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds. A root that is not a ConstraintLayout
      // and also lacks a view therefore reports the missing view first.
      return new ActivityGdprSettingsBinding((ConstraintLayout) rootView, appBar, consentCheckBox,
          firstDivider, secondDivider, titleText, subtitleText, bodyText, acceptButton, footerText,
          privacyText, declineButton, settingsText, marketingCheckBox, toolbar, versionText);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // titleText is absent, id equals ViewIds.titleText here, and the message ends with that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
