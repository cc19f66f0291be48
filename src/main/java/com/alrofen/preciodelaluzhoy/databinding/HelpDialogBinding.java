package com.alrofen.preciodelaluzhoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import resources.LayoutIds;

/**
 * View binding for {@code help_dialog.xml}.
 *
 * <p>This class lets the rest of the app read the visible parts of that layout
 * without spelling out {@code findViewById()} for every view. This layout has
 * no exposed views, so the binding only keeps the root view.</p>
 */
public final class HelpDialogBinding implements ViewBinding {
    /**
     * This layout exposes no views by ID, so the root is all the binding holds.
     */
    @NonNull
    private final LinearLayout rootLayout;

    private HelpDialogBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelpDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches by itself; attaching is done below, and it needs a non-null
        // parent when requested.
        View root = inflater.inflate(LayoutIds.helpDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HelpDialogBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so a null root is rejected here with a message
        // naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No child lookups take place. The only requirement is that the root is a LinearLayout, or
        // the cast throws.
        return new HelpDialogBinding((LinearLayout) rootView);
    }
}
