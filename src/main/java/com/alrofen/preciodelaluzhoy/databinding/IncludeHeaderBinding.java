/*
 * Binds six children of a layout with a ConstraintLayout root: two Guidelines, three TextViews and
 * a RecyclerView, each in a public final field. inflate builds the layout and passes its root to
 * bind. bind finds the children in field order and returns a fully set binding, or throws naming
 * the first id it could not find. bind only locates the RecyclerView and sets no adapter or layout
 * manager on it.
 */
package com.alrofen.preciodelaluzhoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class IncludeHeaderBinding implements   ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Found by header_guideline_start, the first id checked; a Guideline is a View, so it is
     * looked up like any other child.
     */
    public final  Guideline guidelineStart;

    /**
     * Found by header_guideline_end, checked second.
     */
    public final  Guideline guidelineEnd;

    public final  TextView textView1;

    public final  TextView textView2;

    /**
     * Found by header_list and checked between the second and third texts. Callers must configure
     * it, since this class only stores it.
     */
    public final  RecyclerView recyclerView;

    public final  TextView textView3;

    /**
     * Private, so bind is the only way to build an instance. The two Guideline and three TextView
     * arguments are positional, so reordering same-typed ones compiles but misassigns the fields.
     */
    private IncludeHeaderBinding(ConstraintLayout rootView, Guideline guidelineStart,
                                 Guideline guidelineEnd, TextView textView1, TextView textView2,
                                 RecyclerView recyclerView, TextView textView3) {
        this.rootView = rootView;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.recyclerView = recyclerView;
        this.textView3 = textView3;
    }

    @Override

    public ConstraintLayout getRoot() {
        return rootView;
    }


    public static IncludeHeaderBinding inflate( LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unapplied and the view unattached.
        return inflate(inflater, null, false);
    }


    public static IncludeHeaderBinding inflate( LayoutInflater inflater,  ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; attaching is done by hand below, so passing true requires
        // a non-null parent.
        View root = inflater.inflate(LayoutIds.include_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static IncludeHeaderBinding bind( View rootView) {
        int id;
        // id tracks the lookup in progress. For example, if both guidelines and texts 1 and 2 are
        // found but header_list is not, control leaves the block with id equal to header_list.
        missingId: {
            id = ViewIds.header_guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart != null) {
                id = ViewIds.header_guideline_end;
                Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
                if (guidelineEnd != null) {
                    id = ViewIds.header_text_1;
                    TextView textView1 = ViewBindings.findChildViewById(rootView, id);
                    if (textView1 != null) {
                        id = ViewIds.header_text_2;
                        TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                        if (textView2 != null) {
                            id = ViewIds.header_list;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                id = ViewIds.header_text_3;
                                TextView textView3 = ViewBindings.findChildViewById(rootView, id);
                                if (textView3 != null) {
                                    // Reached only after all six lookups succeed; the root must be
                                    // a ConstraintLayout for the cast.
                                    return new IncludeHeaderBinding((ConstraintLayout) rootView, guidelineStart, guidelineEnd,
                                            textView1, textView2, recyclerView, textView3);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the failing int id into a resource name so the exception message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
