/*
 * Binds one row of the list_item_chart_data layout: fifteen required children, namely six
 * ImageViews, six TextViews, two Guidelines and one plain View, under a ConstraintLayout root.
 * Each inflate overload inflates the layout and delegates to bind, which looks each child up once
 * in a fixed order and gives them to the private constructor. Once built, the binding exposes
 * every child through a public final field, so a row can be refreshed without repeated view
 * searches.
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

public final class ListItemChartDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barIcon;

  @NonNull
  public final ImageView trendIcon;

  @NonNull
  public final ImageView markerIcon;

  /**
   * Both guidelines are required children; bind fails if either is removed from the layout, even
   * though they only position other views.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView indicatorIcon;

  /**
   * Typed as plain View, so any view class with the id divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Many parameters share the type ImageView or TextView; their order must match the call in bind,
   * since a swap compiles but wires the wrong views.
   */
  private ListItemChartDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barIcon, @NonNull ImageView trendIcon, @NonNull ImageView markerIcon,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull TextView hourText, @NonNull ImageView statusIcon, @NonNull TextView priceText,
      @NonNull TextView rangeText, @NonNull TextView timeText, @NonNull TextView percentText,
      @NonNull TextView labelText, @NonNull ImageView indicatorIcon, @NonNull View divider,
      @NonNull ImageView arrowIcon) {
    this.rootView = rootView;
    this.barIcon = barIcon;
    this.trendIcon = trendIcon;
    this.markerIcon = markerIcon;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.hourText = hourText;
    this.statusIcon = statusIcon;
    this.priceText = priceText;
    this.rangeText = rangeText;
    this.timeText = timeText;
    this.percentText = percentText;
    this.labelText = labelText;
    this.indicatorIcon = indicatorIcon;
    this.divider = divider;
    this.arrowIcon = arrowIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChartDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChartDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the row root itself; the parent, when given, only
    // supplies layout parameters.
    View root = inflater.inflate(LayoutIds.list_item_chart_data, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChartDataBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.bar_icon;
      ImageView barIcon = ViewBindings.findChildViewById(rootView, id);
      if (barIcon == null) {
        break missingId;
      }

      id = ViewIds.trend_icon;
      ImageView trendIcon = ViewBindings.findChildViewById(rootView, id);
      if (trendIcon == null) {
        break missingId;
      }

      id = ViewIds.marker_icon;
      ImageView markerIcon = ViewBindings.findChildViewById(rootView, id);
      if (markerIcon == null) {
        break missingId;
      }

      id = ViewIds.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.hour_text;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      // The field statusIcon comes from the id chart_status_icon, not status_icon, so a layout
      // edit must keep this id.
      id = ViewIds.chart_status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ViewIds.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.range_text;
      TextView rangeText = ViewBindings.findChildViewById(rootView, id);
      if (rangeText == null) {
        break missingId;
      }

      id = ViewIds.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds.percent_text;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      // Likewise labelText is read from chart_label_text rather than a plain label_text id.
      id = ViewIds.chart_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.indicator_icon;
      ImageView indicatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (indicatorIcon == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ListItemChartDataBinding((ConstraintLayout) rootView, barIcon, trendIcon,
          markerIcon, startGuideline, endGuideline, hourText, statusIcon, priceText, rangeText,
          timeText, percentText, labelText, indicatorIcon, divider, arrowIcon);
    }
    // Only a break reaches this point, so id holds the first id that was not found; if divider
    // were the only one absent, the message would name its full package:id/divider resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
