/*
 * Binds the settings screen, a ConstraintLayout tree with a divider, an included account header,
 * an avatar image, a NavigationView and two texts, to one object of public final references. The
 * inflate methods build it from LayoutIds.fragmentSettings and pass the root to bind. bind looks
 * up the six required children in order, wraps the header view in AccountHeaderBinding, and calls
 * the private constructor only when all are found; otherwise it throws a NullPointerException
 * naming the first missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import resources.ViewIds;
import resources.LayoutIds;

/**
 * View binding for {@code fragment_settings.xml}.
 *
 * <p>This class lets the rest of the app read the visible parts of that layout
 * without spelling out {@code findViewById()} for every view. The included
 * account header exposes its own nested view wrapper.</p>
 */
public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts its argument to ConstraintLayout only after the six lookups
     * succeed.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final View divider;
    /**
     * A nested binding, not a view: built by AccountHeaderBinding.bind from the view under
     * ViewIds.settingsAccountHeader.
     */
    @NonNull
    public final AccountHeaderBinding accountHeader;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView versionText;

    private FragmentSettingsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View divider,
            @NonNull AccountHeaderBinding accountHeader,
            @NonNull ImageView avatarImage,
            @NonNull NavigationView navigationView,
            @NonNull TextView titleText,
            @NonNull TextView versionText
    ) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.accountHeader = accountHeader;
        this.avatarImage = avatarImage;
        this.navigationView = navigationView;
        this.titleText = titleText;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Never attaches during inflation, so root stays the inflated view; parent, when present,
        // only provides LayoutParams, and it must be non-null if attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragmentSettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        int id;

        id = ViewIds.settingsDivider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = ViewIds.settingsAccountHeader;
            // Fetched as plain View and wrapped next; if AccountHeaderBinding.bind throws, the
            // exception leaves bind here and no later lookup runs.
            View layoutAccountHeader = ViewBindings.findChildViewById(rootView, id);

            if (layoutAccountHeader != null) {
                AccountHeaderBinding accountHeader =
                        AccountHeaderBinding.bind(layoutAccountHeader);
                // avatarImage is looked up from the screen root, not through the header binding,
                // so it only has to exist somewhere below rootView.
                id = ViewIds.settingsAvatarImage;
                ImageView avatarImage =
                        ViewBindings.findChildViewById(rootView, id);

                if (avatarImage != null) {
                    id = ViewIds.settingsNavigationView;
                    NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);

                    if (navigationView != null) {
                        id = ViewIds.settingsTitleText;
                        TextView titleText = ViewBindings.findChildViewById(rootView, id);

                        if (titleText != null) {
                            id = ViewIds.settingsVersionText;
                            TextView versionText = ViewBindings.findChildViewById(rootView, id);

                            if (versionText != null) {
                                // Arguments in the constructor's order; rootView is cast only
                                // here.
                                return new FragmentSettingsBinding(
                                        (ConstraintLayout) rootView,
                                        divider,
                                        accountHeader,
                                        avatarImage,
                                        navigationView,
                                        titleText,
                                        versionText
                                );
                            }
                        }
                    }
                }
            }
        }

        // id holds the first lookup that returned null, and getResourceName turns it into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
