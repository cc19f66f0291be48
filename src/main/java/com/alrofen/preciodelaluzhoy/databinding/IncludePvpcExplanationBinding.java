/*
 * Holds typed references to the four required children of the include_pvpc_explanation layout,
 * whose root must be a ConstraintLayout. Both inflate overloads end in bind, which finds each
 * child by id once and passes them to the private constructor. Callers holding an already inflated
 * root can call bind directly. After that, the public final fields reach the views with no further
 * lookups.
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

public final class IncludePvpcExplanationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  private IncludePvpcExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull MaterialButton actionButton,
      @NonNull TextView titleText, @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.image = image;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters from, so the root's own
   * layout attributes are dropped until it is added to some container.
   */
  @NonNull
  public static IncludePvpcExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePvpcExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so the call returns the new root rather than the parent,
    // while a non-null parent still supplies matching layout parameters; attaching is done by hand
    // just below.
    View root = inflater.inflate(LayoutIds.include_pvpc_explanation, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePvpcExplanationBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The button is looked up under pvpc_button but stored in actionButton, so the layout must
      // keep that exact id.
      id = ViewIds.pvpc_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException, not with the missing-view message.
      return new IncludePvpcExplanationBinding((ConstraintLayout) rootView, image, actionButton,
          titleText, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
