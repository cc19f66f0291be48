/*
 * Binds the account header layout: name, email and subtitle texts, an avatar image, a circular
 * progress indicator and a Google SignInButton. The inflate overloads inflate the layout and pass
 * its root to bind. Bind looks up the six child views by id in order, and also stores the root,
 * cast to ConstraintLayout, in a second field. A missing child makes bind throw a
 * NullPointerException naming its resource. A non-ConstraintLayout root makes bind throw a
 * ClassCastException.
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

import com.google.android.gms.common.SignInButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import appresources.LayoutIds;
import appresources.ViewIds;

public final class AccountHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final SignInButton signInButton;

  /**
   * This is the same object as rootView. Bind casts rootView itself into this field, so both
   * references always point to one view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Only bind calls this, after every lookup succeeded. The first and fifth arguments are the same
   * ConstraintLayout.
   */
  private AccountHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull SignInButton signInButton,
      @NonNull ConstraintLayout root, @NonNull ImageView avatarImage,
      @NonNull TextView emailText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.progressIndicator = progressIndicator;
    this.signInButton = signInButton;
    this.root = root;
    this.avatarImage = avatarImage;
    this.emailText = emailText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below does it by hand, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.accountHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that was absent,
    // for the message after the block.
    missingId: {
      id = ViewIds.nameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.progressIndicator;
      // The cast needs a CircularProgressIndicator, so a different progress widget with this id
      // throws a ClassCastException.
      CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.signInButton;
      SignInButton signInButton = (SignInButton) ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // This cast runs between lookups, after signInButton and before avatarImage. A root that is
      // not a ConstraintLayout fails here with a ClassCastException, even if avatarImage,
      // emailText or subtitleText are also missing, because those lookups never run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.avatarImage;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.emailText;
      TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast again for the first argument. This cannot fail, because the same cast
      // already succeeded above.
      return new AccountHeaderBinding((ConstraintLayout) rootView, nameText, progressIndicator,
          signInButton, root, avatarImage, emailText, subtitleText);
    }
    // Turns the numeric id of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
