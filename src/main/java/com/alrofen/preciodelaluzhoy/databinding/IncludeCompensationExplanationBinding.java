/*
 * Holds the button, image and two text views of an inflated layout with a ConstraintLayout root,
 * each in a public final field. The inflate overloads inflate the layout and pass its root to
 * bind. bind can also be called on a view tree inflated elsewhere. bind either returns a binding
 * with every field set or throws, so no field of a returned instance is null.
 */
package com.alrofen.preciodelaluzhoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.LayoutIds;
import resources.ViewIds;

public final class IncludeCompensationExplanationBinding implements   ViewBinding {

    private final ConstraintLayout rootView;

    public final  MaterialButton actionButton;

    public final  ImageView iconImage;

    public final  TextView textView1;

    public final  TextView textView2;

    private IncludeCompensationExplanationBinding(ConstraintLayout rootView,
                                                  MaterialButton actionButton,
                                                  ImageView iconImage,
                                                  TextView textView1,
                                                  TextView textView2) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    /**
     * The covariant ConstraintLayout return type lets callers use the root without a cast.
     */
    @Override

    public ConstraintLayout getRoot() {
        return rootView;
    }


    public static IncludeCompensationExplanationBinding inflate( LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to build layout params from, so the
        // root's layout_ attributes are not applied and the view is left unattached.
        return inflate(inflater, null, false);
    }


    public static IncludeCompensationExplanationBinding inflate( LayoutInflater inflater,  ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params. Attaching
        // is done by hand below, so a caller passing true must also pass a non-null parent.
        View root = inflater.inflate(LayoutIds.include_compensation_explanation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static IncludeCompensationExplanationBinding bind( View rootView) {
        int id;
        // id is reassigned just before each lookup, so when a check fails it still holds the id
        // that was not found. For example, if the button and icon exist but explanation_text does
        // not, the message names explanation_text.
        missingId: {
            id = ViewIds.compensation_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = ViewIds.explanation_icon;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = ViewIds.explanation_text;
                    TextView textView1 = ViewBindings.findChildViewById(rootView, id);
                    if (textView1 != null) {
                        id = ViewIds.explanation_label;
                        TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                        if (textView2 != null) {
                            // Reached only after all four lookups succeed; the cast requires the
                            // bound root to be a ConstraintLayout.
                            return new IncludeCompensationExplanationBinding((ConstraintLayout) rootView, actionButton, iconImage,
                                    textView1, textView2);
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the failing int id into its resource name so the exception message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
