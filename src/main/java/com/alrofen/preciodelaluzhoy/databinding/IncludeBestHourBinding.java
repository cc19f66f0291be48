/*
 * Binds the included best-hour block, a ConstraintLayout with text views, image views and one
 * guideline, to an object of sixteen public final references. FragmentPricesBinding.bind builds it
 * by passing the view found under ViewIds.pricesBestHour to bind; the inflate methods instead
 * create the block on its own from LayoutIds.includeBestHour. bind looks up each child by ViewIds
 * constant in a fixed order and reaches the private constructor only when all are present, and the
 * first missing child ends it with a NullPointerException naming that child. It holds no nested
 * bindings, so every failure comes from its own lookups.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;
import resources.LayoutIds;

/**
 * View binding for {@code include_best_hour.xml}.
 *
 * <p>This class lets the rest of the app read the visible parts of that layout
 * without spelling out {@code findViewById()} for every view.</p>
 */
public final class IncludeBestHourBinding implements ViewBinding {
    /**
     * Root of the block; bind casts whatever view it receives to ConstraintLayout after all
     * sixteen lookups, so the view the prices screen passes in must be of that class.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Ten of these fields are TextView and five are ImageView, so fields such as hourValue and
     * hourUnit are told apart only by the ids bind uses for them.
     */
    @NonNull
    public final TextView hourTitle;
    @NonNull
    public final ImageView hourIcon;
    @NonNull
    public final TextView hourValue;
    @NonNull
    public final TextView hourUnit;
    @NonNull
    public final ImageView priceIcon;
    @NonNull
    public final TextView priceValue;
    @NonNull
    public final TextView priceUnit;
    @NonNull
    public final ImageView trendIcon;
    @NonNull
    public final TextView trendValue;
    /**
     * The single Guideline, a layout helper that still sits in the view tree, so bind requires it
     * just like the visible views.
     */
    @NonNull
    public final Guideline guidelineMiddle;
    @NonNull
    public final TextView trendLabel;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final TextView badgeValue;
    @NonNull
    public final TextView badgeUnit;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView statusText;

    /**
     * Private; only bind calls it, with seventeen references already in hand. It stores them as
     * given, and because ten arguments are TextView a swapped pair in the call would compile and
     * attach fields to the wrong views.
     */
    private IncludeBestHourBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView hourTitle,
            @NonNull ImageView hourIcon,
            @NonNull TextView hourValue,
            @NonNull TextView hourUnit,
            @NonNull ImageView priceIcon,
            @NonNull TextView priceValue,
            @NonNull TextView priceUnit,
            @NonNull ImageView trendIcon,
            @NonNull TextView trendValue,
            @NonNull Guideline guidelineMiddle,
            @NonNull TextView trendLabel,
            @NonNull ImageView badgeIcon,
            @NonNull TextView badgeValue,
            @NonNull TextView badgeUnit,
            @NonNull ImageView statusIcon,
            @NonNull TextView statusText
    ) {
        this.rootLayout = rootLayout;
        this.hourTitle = hourTitle;
        this.hourIcon = hourIcon;
        this.hourValue = hourValue;
        this.hourUnit = hourUnit;
        this.priceIcon = priceIcon;
        this.priceValue = priceValue;
        this.priceUnit = priceUnit;
        this.trendIcon = trendIcon;
        this.trendValue = trendValue;
        this.guidelineMiddle = guidelineMiddle;
        this.trendLabel = trendLabel;
        this.badgeIcon = badgeIcon;
        this.badgeValue = badgeValue;
        this.badgeUnit = badgeUnit;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
    }

    /**
     * Returns the ConstraintLayout that bind received; when built by the prices screen, that is
     * the included view found under ViewIds.pricesBestHour.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the block standalone with no parent, so the root's layout_ attributes produce no
     * LayoutParams until a container adds it.
     */
    @NonNull
    public static IncludeBestHourBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeBestHourBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attach false so root is the block itself; a non-null parent only
        // supplies LayoutParams, and parent.addView below needs parent non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.includeBestHour, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows any attach, so a missing child throws with the root already inside
        // parent.
        return bind(root);
    }

    /**
     * Looks up the sixteen children with ViewBindings.findChildViewById, which returns null when
     * no descendant of rootView has the id, nesting each lookup in the success of the one before
     * so one null skips the rest and reaches the throw.
     */
    @NonNull
    public static IncludeBestHourBinding bind(@NonNull View rootView) {
        // Last id tried; at the throw it is the first child not found.
        int id;

        // Order of reporting: if bestHourHourTitle and bestHourHourIcon exist but
        // bestHourHourValue does not, the message names bestHourHourValue regardless of anything
        // missing later.
        id = ViewIds.bestHourHourTitle;
        // Each assignment casts the generic result to the declared type, so a view of another
        // class under the id throws ClassCastException instead of counting as missing.
        TextView hourTitle = ViewBindings.findChildViewById(rootView, id);
        if (hourTitle != null) {
            id = ViewIds.bestHourHourIcon;
            ImageView hourIcon = ViewBindings.findChildViewById(rootView, id);
            if (hourIcon != null) {
                id = ViewIds.bestHourHourValue;
                TextView hourValue = ViewBindings.findChildViewById(rootView, id);
                if (hourValue != null) {
                    id = ViewIds.bestHourHourUnit;
                    TextView hourUnit = ViewBindings.findChildViewById(rootView, id);
                    if (hourUnit != null) {
                        id = ViewIds.bestHourPriceIcon;
                        ImageView priceIcon = ViewBindings.findChildViewById(rootView, id);
                        if (priceIcon != null) {
                            id = ViewIds.bestHourPriceValue;
                            TextView priceValue = ViewBindings.findChildViewById(rootView, id);
                            if (priceValue != null) {
                                id = ViewIds.bestHourPriceUnit;
                                TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
                                if (priceUnit != null) {
                                    id = ViewIds.bestHourTrendIcon;
                                    ImageView trendIcon = ViewBindings.findChildViewById(rootView, id);
                                    if (trendIcon != null) {
                                        id = ViewIds.bestHourTrendValue;
                                        TextView trendValue = ViewBindings.findChildViewById(rootView, id);
                                        if (trendValue != null) {
                                            id = ViewIds.bestHourGuidelineMiddle;
                                            // Guideline lookup in the middle of the chain; its
                                            // absence is reported like any other child's.
                                            Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
                                            if (guidelineMiddle != null) {
                                                id = ViewIds.bestHourTrendLabel;
                                                TextView trendLabel = ViewBindings.findChildViewById(rootView, id);
                                                if (trendLabel != null) {
                                                    id = ViewIds.bestHourBadgeIcon;
                                                    ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
                                                    if (badgeIcon != null) {
                                                        id = ViewIds.bestHourBadgeValue;
                                                        TextView badgeValue = ViewBindings.findChildViewById(rootView, id);
                                                        if (badgeValue != null) {
                                                            id = ViewIds.bestHourBadgeUnit;
                                                            TextView badgeUnit = ViewBindings.findChildViewById(rootView, id);
                                                            if (badgeUnit != null) {
                                                                id = ViewIds.bestHourStatusIcon;
                                                                ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
                                                                if (statusIcon != null) {
                                                                    id = ViewIds.bestHourStatusText;
                                                                    // Final lookup; success is the only way to the
                                                                    // constructor.
                                                                    TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (statusText != null) {
                                                                        // Arguments in constructor order; the root is cast
                                                                        // here and nowhere earlier.
                                                                        return new IncludeBestHourBinding(
                                                                                (ConstraintLayout) rootView,
                                                                                hourTitle,
                                                                                hourIcon,
                                                                                hourValue,
                                                                                hourUnit,
                                                                                priceIcon,
                                                                                priceValue,
                                                                                priceUnit,
                                                                                trendIcon,
                                                                                trendValue,
                                                                                guidelineMiddle,
                                                                                trendLabel,
                                                                                badgeIcon,
                                                                                badgeValue,
                                                                                badgeUnit,
                                                                                statusIcon,
                                                                                statusText
                                                                        );
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only on a null lookup. The message uses getResourceName for the id, giving
        // package, type and entry; when called from FragmentPricesBinding.bind this exception
        // passes straight through that method, so the caller sees this child's name, not
        // pricesBestHour.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
