/*
 * Binds three TextViews of a layout whose root is a LinearLayout into public final fields. inflate
 * builds the layout and hands its root to bind, which finds energy_units_text_1, _2 and _3 in that
 * order. bind returns a binding with all three set or throws, naming the first id that is absent.
 */
package com.alrofen.preciodelaluzhoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class IncludeEnergyAndUnits2Binding implements   ViewBinding {

    private final LinearLayout rootView;

    public final  TextView textView1;

    public final  TextView textView2;

    public final  TextView textView3;

    private IncludeEnergyAndUnits2Binding(LinearLayout rootView, TextView textView1,
                                          TextView textView2, TextView textView3) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    @Override

    public LinearLayout getRoot() {
        return rootView;
    }


    public static IncludeEnergyAndUnits2Binding inflate( LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unapplied and the result unattached.
        return inflate(inflater, null, false);
    }


    public static IncludeEnergyAndUnits2Binding inflate( LayoutInflater inflater,  ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; attaching happens below only when asked, and then parent
        // must be non-null.
        View root = inflater.inflate(LayoutIds.include_energy_and_units2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static IncludeEnergyAndUnits2Binding bind( View rootView) {
        int id;
        // id holds the id being looked up, so it names the missing view when a check fails. For
        // example, if texts 1 and 2 exist but text 3 does not, the message names
        // energy_units_text_3.
        missingId: {
            id = ViewIds.energy_units_text_1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 != null) {
                id = ViewIds.energy_units_text_2;
                TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                if (textView2 != null) {
                    id = ViewIds.energy_units_text_3;
                    TextView textView3 = ViewBindings.findChildViewById(rootView, id);
                    if (textView3 != null) {
                        // The cast requires the root to be a LinearLayout; a ConstraintLayout root
                        // here would throw ClassCastException after all lookups succeeded.
                        return new IncludeEnergyAndUnits2Binding((LinearLayout) rootView, textView1, textView2,
                                textView3);
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the failing id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
