/*
 * Gives typed access to sixteen required children of the include_worst_hour layout: ten TextViews,
 * five ImageViews and one Guideline under a ConstraintLayout root. Both inflate overloads funnel
 * into bind, which resolves every id once in a fixed order. It then passes all sixteen views, plus
 * the root, to the private constructor. A single missing child makes bind throw, so a binding
 * either exists with every field set or not at all. Callers read and update the views only through
 * the public final fields.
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
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import res.LayoutIds;

public final class IncludeWorstHourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hourLabel;

  @NonNull
  public final ImageView hourIcon;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView priceValue;

  @NonNull
  public final ImageView priceIcon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  /**
   * The Guideline is bound like the other children, so removing it from the layout makes bind fail
   * even though it only positions other views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final TextView footerValue;

  /**
   * Arguments arrive in the order bind finds them; many share the type TextView or ImageView, so
   * swapping two would still compile but store the wrong views in the fields.
   */
  private IncludeWorstHourBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hourLabel, @NonNull ImageView hourIcon, @NonNull TextView priceLabel,
      @NonNull TextView priceValue, @NonNull ImageView priceIcon, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull ImageView statusIcon, @NonNull TextView statusText,
      @NonNull Guideline guideline, @NonNull TextView detailText, @NonNull ImageView detailIcon,
      @NonNull TextView secondaryText, @NonNull TextView footerText, @NonNull ImageView footerIcon,
      @NonNull TextView footerValue) {
    this.rootView = rootView;
    this.hourLabel = hourLabel;
    this.hourIcon = hourIcon;
    this.priceLabel = priceLabel;
    this.priceValue = priceValue;
    this.priceIcon = priceIcon;
    this.labelText = labelText;
    this.valueText = valueText;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.guideline = guideline;
    this.detailText = detailText;
    this.detailIcon = detailIcon;
    this.secondaryText = secondaryText;
    this.footerText = footerText;
    this.footerIcon = footerIcon;
    this.footerValue = footerValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWorstHourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWorstHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root, which bind needs; a non-null
    // parent still supplies layout parameters.
    View root = inflater.inflate(LayoutIds.include_worst_hour, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWorstHourBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: with both hour_icon
      // and footer_value absent, the block exits at hour_icon and footer_value is never checked.
      id = ViewIds.hour_label;
      TextView hourLabel = ViewBindings.findChildViewById(rootView, id);
      if (hourLabel == null) {
        break missingId;
      }

      id = ViewIds.hour_icon;
      ImageView hourIcon = ViewBindings.findChildViewById(rootView, id);
      if (hourIcon == null) {
        break missingId;
      }

      id = ViewIds.price_label;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = ViewIds.price_value;
      TextView priceValue = ViewBindings.findChildViewById(rootView, id);
      if (priceValue == null) {
        break missingId;
      }

      id = ViewIds.price_icon;
      ImageView priceIcon = ViewBindings.findChildViewById(rootView, id);
      if (priceIcon == null) {
        break missingId;
      }

      id = ViewIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ViewIds.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Searched under the plain id guideline, so this layout must keep that exact name.
      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.detail_icon;
      ImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = ViewIds.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.footer_icon;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = ViewIds.footer_value;
      TextView footerValue = ViewBindings.findChildViewById(rootView, id);
      if (footerValue == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type fails here with
      // ClassCastException instead of the missing-view message.
      return new IncludeWorstHourBinding((ConstraintLayout) rootView, hourLabel, hourIcon,
          priceLabel, priceValue, priceIcon, labelText, valueText, statusIcon, statusText, guideline,
          detailText, detailIcon, secondaryText, footerText, footerIcon, footerValue);
    }
    // Reached only through a break, so id still holds the id that was not found; getResourceName
    // turns it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
