/*
 * Binds the retry layout's root, error text and retry button: inflate builds the views, and bind
 * looks up both children, failing with the missing id's name. The fields are final, so one binding
 * always points at one view tree.
 */
package com.alrofen.transit.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ViewIds;

/**
 * Binding for the shared retry layout: an error text and the button that tries again.
 */
public final class SharedRetryBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView errorText;

    public final MaterialButton retryButton;

    private SharedRetryBinding(LinearLayout rootView, TextView errorText, MaterialButton retryButton) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.retryButton = retryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from one.
     */
    public static SharedRetryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SharedRetryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached; a given parent still supplies layout params, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.shared_retry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SharedRetryBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookups run in field order, and the id tried last is the one reported: with the text
            // found and the button absent, the message names retry_button's resource.
            id = ViewIds.retry_error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText != null) {
                id = ViewIds.retry_button;
                MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
                if (retryButton != null) {
                    // A root that is not a LinearLayout throws ClassCastException here.
                    return new SharedRetryBinding((LinearLayout) rootView, errorText, retryButton);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
