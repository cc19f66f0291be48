/*
 * Binds a button, an image and two text views of a layout with a ConstraintLayout root into public
 * final fields. inflate builds the layout and passes its root to bind. bind checks
 * gas_diff_button, then the shared explanation_icon, explanation_text and explanation_label ids.
 * It returns a binding with every field set or throws, naming the first id it could not find.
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

public final class IncludeGasDiffExplanationBinding implements   ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Found by gas_diff_button, the first id checked and the only one not shared with the other
     * explanation bindings.
     */
    public final  MaterialButton actionButton;

    public final  ImageView iconImage;

    public final  TextView textView1;

    public final  TextView textView2;

    /**
     * Private, so instances come only from bind. The two TextView arguments are positional, so
     * swapping them compiles but misassigns the fields.
     */
    private IncludeGasDiffExplanationBinding(ConstraintLayout rootView,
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


    public static IncludeGasDiffExplanationBinding inflate( LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unapplied and the view unattached.
        return inflate(inflater, null, false);
    }


    public static IncludeGasDiffExplanationBinding inflate( LayoutInflater inflater,  ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent only supplies layout params; attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.include_gas_diff_explanation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static IncludeGasDiffExplanationBinding bind( View rootView) {
        int id;
        // id is set before each lookup, so after a failed check it names the missing view. For
        // example, with the button and icon present but explanation_text absent, the message names
        // explanation_text.
        missingId: {
            id = ViewIds.gas_diff_button;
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
                            // Reached only after all four lookups succeed; the root must be a
                            // ConstraintLayout for the cast.
                            return new IncludeGasDiffExplanationBinding((ConstraintLayout) rootView, actionButton, iconImage,
                                    textView1, textView2);
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName converts the failing int id to a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
