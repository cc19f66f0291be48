/*
 * Binds a button, an image and two text views of a layout with a ConstraintLayout root into public
 * final fields. inflate builds the layout and passes its root to bind; bind can also take a tree
 * inflated elsewhere. bind looks up efficiency_button first, then the explanation_icon,
 * explanation_text and explanation_label ids that the compensation and gas diff bindings also use.
 * It returns a fully set binding or throws naming the first id it could not find.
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

public final class IncludeEfficiencyExplanationBinding implements   ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Found by efficiency_button, the only id here not shared with the other explanation bindings.
     */
    public final  MaterialButton actionButton;

    public final  ImageView iconImage;

    public final  TextView textView1;

    public final  TextView textView2;

    /**
     * Private, so bind is the only way to build an instance. The two TextView arguments are
     * positional, so swapping them compiles but swaps the fields.
     */
    private IncludeEfficiencyExplanationBinding(ConstraintLayout rootView,
                                                MaterialButton actionButton, ImageView iconImage,
                                                TextView textView1, TextView textView2) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override

    public ConstraintLayout getRoot() {
        return rootView;
    }


    public static IncludeEfficiencyExplanationBinding inflate( LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unapplied and the view unattached.
        return inflate(inflater, null, false);
    }


    public static IncludeEfficiencyExplanationBinding inflate( LayoutInflater inflater,  ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; the parent only supplies layout params, and attachToParent
        // true requires a non-null parent for addView below.
        View root = inflater.inflate(LayoutIds.include_efficiency_explanation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static IncludeEfficiencyExplanationBinding bind( View rootView) {
        int id;
        // Each lookup first stores its id, so a failed check leaves id naming the missing view.
        // For example, if efficiency_button is absent, the message names it and no other lookup
        // runs.
        missingId: {
            id = ViewIds.efficiency_button;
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
                            // root to be a ConstraintLayout.
                            return new IncludeEfficiencyExplanationBinding((ConstraintLayout) rootView, actionButton, iconImage,
                                    textView1, textView2);
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName converts the failing int id into a readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
