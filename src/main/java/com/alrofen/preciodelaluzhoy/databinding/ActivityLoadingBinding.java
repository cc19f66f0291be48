/*
 * Binds the loading screen: a logo image, a circular progress indicator, a message text and an
 * icon image under a ConstraintLayout root. The inflate overloads inflate that layout and pass its
 * root to bind. Bind finds the four views by id in order and builds the binding only when all
 * exist; otherwise it throws a NullPointerException naming the first missing resource.
 */
package com.alrofen.preciodelaluzhoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import appresources.LayoutIds;
import appresources.ViewIds;

public final class ActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Only bind calls this, after all four lookups succeeded, so every field is non-null and set
   * once.
   */
  private ActivityLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView messageText,
      @NonNull AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.progressIndicator = progressIndicator;
    this.messageText = messageText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. If attachToParent is true, parent receives the root below, so
    // it must be non-null then.
    View root = inflater.inflate(LayoutIds.activityLoading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    // Id is set before each lookup, so on a break it holds the id of the missing view, for example
    // ViewIds.messageText if only that view is absent.
    missingId: {
      id = ViewIds.logoImage;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The progressIndicator field comes from the view with id ViewIds.loadingIndicator. A layout
      // without that id fails at this step.
      id = ViewIds.loadingIndicator;
      CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      // The cast needs an AppCompatImageView. logoImage only needs an ImageView, so the two images
      // have different type requirements.
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a non-ConstraintLayout root throws a
      // ClassCastException only when all four views were found.
      return new ActivityLoadingBinding((ConstraintLayout) rootView, logoImage, progressIndicator,
          messageText, iconImage);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
