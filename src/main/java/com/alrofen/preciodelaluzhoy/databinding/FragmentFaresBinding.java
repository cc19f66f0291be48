/*
 * Ties the fares screen's view tree, a ScrollView holding cards, layouts, an image, texts, a
 * button and five included explanation blocks, to one object whose public final fields point
 * straight at those views. Both inflate methods build the tree from LayoutIds.fragmentFares and
 * pass its root to bind. bind looks up each required child by its ViewIds constant in a fixed
 * order and turns each included block's view into that block's own binding. Only when every lookup
 * succeeds does bind call the private constructor, which stores the references as given; the first
 * view not found ends the process with a NullPointerException naming that view's resource.
 */
package com.alrofen.preciodelaluzhoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import resources.ViewIds;
import resources.LayoutIds;

/**
 * View binding for {@code fragment_fares.xml}.
 *
 * <p>This class lets the rest of the app read the visible parts of that layout
 * without spelling out {@code findViewById()} for every view. Include-based
 * cards expose their own nested view wrappers for the explanation blocks that
 * live in their child layouts.</p>
 */
public final class FragmentFaresBinding implements ViewBinding {
    /**
     * Root of the tree, reachable only through getRoot. bind fills it by casting the view it was
     * given to ScrollView, and does so only after every child lookup has succeeded, so a root of
     * another type fails with a ClassCastException rather than with the missing-view message.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialCardView cardFirst;
    @NonNull
    public final MaterialCardView cardSecond;
    @NonNull
    public final MaterialCardView cardThird;
    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final ImageView logoImage;
    /**
     * Holds a nested binding rather than a view: bind finds the view under
     * ViewIds.faresCompensationExplanation and passes it to
     * IncludeCompensationExplanationBinding.bind, so the block's own views are reached through
     * this object's fields.
     */
    @NonNull
    public final IncludeCompensationExplanationBinding compensationExplanation;
    /**
     * This and the next three include fields are built the same way, each from the view found
     * under its own ViewIds constant and handed to the matching binding class.
     */
    @NonNull
    public final IncludeEfficiencyExplanationBinding efficiencyExplanation;
    @NonNull
    public final IncludeGasDiffExplanationBinding gasDiffExplanation;
    @NonNull
    public final IncludePvpcExplanationBinding pvpcExplanation;
    @NonNull
    public final IncludeVehicleExplanationBinding vehicleExplanation;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final MaterialCardView cardFourth;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView unitText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final MaterialCardView cardFifth;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final MaterialCardView cardSixth;

    /**
     * Private, so bind is the only way to create an instance and the non-null guarantee cannot be
     * skipped. It checks nothing itself and stores each argument unchanged. Callers must keep the
     * argument order exactly, because many parameters share a type, such as the three
     * MaterialCardView values in a row, and swapping two of them would still compile while wiring
     * the fields to the wrong views.
     */
    private FragmentFaresBinding(
            @NonNull ScrollView rootView,
            @NonNull MaterialCardView cardFirst,
            @NonNull MaterialCardView cardSecond,
            @NonNull MaterialCardView cardThird,
            @NonNull LinearLayout layoutFirst,
            @NonNull LinearLayout layoutSecond,
            @NonNull ImageView logoImage,
            @NonNull IncludeCompensationExplanationBinding compensationExplanation,
            @NonNull IncludeEfficiencyExplanationBinding efficiencyExplanation,
            @NonNull IncludeGasDiffExplanationBinding gasDiffExplanation,
            @NonNull IncludePvpcExplanationBinding pvpcExplanation,
            @NonNull IncludeVehicleExplanationBinding vehicleExplanation,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull MaterialButton actionButton,
            @NonNull MaterialCardView cardFourth,
            @NonNull TextView valueText,
            @NonNull TextView unitText,
            @NonNull TextView labelText,
            @NonNull MaterialCardView cardFifth,
            @NonNull TextView noteText,
            @NonNull MaterialCardView cardSixth
    ) {
        this.rootView = rootView;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.logoImage = logoImage;
        this.compensationExplanation = compensationExplanation;
        this.efficiencyExplanation = efficiencyExplanation;
        this.gasDiffExplanation = gasDiffExplanation;
        this.pvpcExplanation = pvpcExplanation;
        this.vehicleExplanation = vehicleExplanation;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.cardFourth = cardFourth;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.cardFifth = cardFifth;
        this.noteText = noteText;
        this.cardSixth = cardSixth;
    }

    /**
     * Returns the ScrollView that bind received, that is, the root created by inflate or the view
     * a caller passed to bind directly; it is the same instance on every call.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attach. Without a parent the inflater has no
     * container to build layout parameters from, so the layout_ attributes on the XML root are not
     * turned into LayoutParams.
     */
    @NonNull
    public static FragmentFaresBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFaresBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is always called with attach set to false; a non-null parent only supplies
        // LayoutParams for the new root. Attaching by hand below keeps root pointing at the
        // inflated view, whereas inflate with attach true would return the parent and bind would
        // then search the wrong tree.
        View root = inflater.inflate(LayoutIds.fragmentFares, parent, false);
        // With attachToParent true, parent has to be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing the exception is thrown
        // with the new root already added to parent.
        return bind(root);
    }

    /**
     * Validates a tree and wraps it. Each child is fetched with ViewBindings.findChildViewById,
     * which searches below rootView and returns null when no view carries the id. Every lookup
     * sits inside the success branch of the one before, so the constructor is reached only when
     * all twenty-one children exist, and any null falls straight through the closing braces to the
     * throw at the end.
     */
    @NonNull
    public static FragmentFaresBinding bind(@NonNull View rootView) {
        // Records the id of the latest lookup. A failed lookup skips every later assignment, so
        // when the throw is reached id still names the first view that was not found.
        int id;

        // This order decides what gets reported when several views are missing: if faresCardFirst
        // is present but faresCardSecond and faresCardThird both are not, the chain stops at
        // faresCardSecond and the message names only that one.
        id = ViewIds.faresCardFirst;
        // findChildViewById is generic, so the result is cast to the declared type on assignment;
        // a view of another class under this id throws ClassCastException here instead of being
        // reported as missing.
        MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
        if (cardFirst != null) {
            id = ViewIds.faresCardSecond;
            MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
            if (cardSecond != null) {
                id = ViewIds.faresCardThird;
                MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
                if (cardThird != null) {
                    id = ViewIds.faresLayoutFirst;
                    LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
                    if (layoutFirst != null) {
                        id = ViewIds.faresLayoutSecond;
                        LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
                        if (layoutSecond != null) {
                            id = ViewIds.faresLogoImage;
                            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
                            if (logoImage != null) {
                                id = ViewIds.faresCompensationExplanation;
                                // Included blocks are fetched as plain View under the include's
                                // id, because only the included layout fixes their concrete type;
                                // the view is then handed to the block's binding class.
                                View layoutExplanationFirst = ViewBindings.findChildViewById(rootView, id);

                                if (layoutExplanationFirst != null) {
                                    // If the nested bind throws, that exception leaves this method
                                    // at once, skipping the remaining lookups and the message
                                    // built at the end.
                                    IncludeCompensationExplanationBinding compensationExplanation =
                                            IncludeCompensationExplanationBinding.bind(layoutExplanationFirst);
                                    id = ViewIds.faresEfficiencyExplanation;
                                    View layoutExplanationSecond = ViewBindings.findChildViewById(rootView, id);

                                    if (layoutExplanationSecond != null) {
                                        IncludeEfficiencyExplanationBinding efficiencyExplanation =
                                                IncludeEfficiencyExplanationBinding.bind(layoutExplanationSecond);
                                        id = ViewIds.faresGasDiffExplanation;
                                        View layoutExplanationThird = ViewBindings.findChildViewById(rootView, id);

                                        if (layoutExplanationThird != null) {
                                            IncludeGasDiffExplanationBinding gasDiffExplanation =
                                                    IncludeGasDiffExplanationBinding.bind(layoutExplanationThird);
                                            id = ViewIds.faresPvpcExplanation;
                                            View layoutExplanationFourth = ViewBindings.findChildViewById(rootView, id);

                                            if (layoutExplanationFourth != null) {
                                                IncludePvpcExplanationBinding pvpcExplanation =
                                                        IncludePvpcExplanationBinding.bind(layoutExplanationFourth);
                                                id = ViewIds.faresVehicleExplanation;
                                                View layoutExplanationFifth = ViewBindings.findChildViewById(rootView, id);

                                                if (layoutExplanationFifth != null) {
                                                    IncludeVehicleExplanationBinding vehicleExplanation =
                                                            IncludeVehicleExplanationBinding.bind(layoutExplanationFifth);
                                                    // After the five blocks the lookups turn back to
                                                    // single views; id keeps being overwritten before
                                                    // each one so the final message stays correct.
                                                    id = ViewIds.faresTitleText;
                                                    TextView titleText = ViewBindings.findChildViewById(rootView, id);

                                                    if (titleText != null) {
                                                        id = ViewIds.faresSubtitleText;
                                                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);

                                                        if (subtitleText != null) {
                                                            id = ViewIds.faresActionButton;
                                                            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);

                                                            if (actionButton != null) {
                                                                id = ViewIds.faresCardFourth;
                                                                MaterialCardView cardFourth = ViewBindings.findChildViewById(rootView, id);

                                                                if (cardFourth != null) {
                                                                    id = ViewIds.faresValueText;
                                                                    TextView valueText = ViewBindings.findChildViewById(rootView, id);

                                                                    if (valueText != null) {
                                                                        id = ViewIds.faresUnitText;
                                                                        TextView unitText = ViewBindings.findChildViewById(rootView, id);

                                                                        if (unitText != null) {
                                                                            id = ViewIds.faresLabelText;
                                                                            TextView labelText = ViewBindings.findChildViewById(rootView, id);

                                                                            if (labelText != null) {
                                                                                id = ViewIds.faresCardFifth;
                                                                                MaterialCardView cardFifth = ViewBindings.findChildViewById(rootView, id);

                                                                                if (cardFifth != null) {
                                                                                    id = ViewIds.faresNoteText;
                                                                                    TextView noteText = ViewBindings.findChildViewById(rootView, id);

                                                                                    if (noteText != null) {
                                                                                        id = ViewIds.faresCardSixth;
                                                                                        // Last lookup; only its success reaches the
                                                                                        // constructor call.
                                                                                        MaterialCardView cardSixth = ViewBindings.findChildViewById(rootView, id);

                                                                                        if (cardSixth != null) {
                                                                                            // Arguments follow the constructor's parameter order
                                                                                            // one to one; rootView is cast only here, after all
                                                                                            // children are known to exist.
                                                                                            return new FragmentFaresBinding(
                                                                                                    (ScrollView) rootView,
                                                                                                    cardFirst,
                                                                                                    cardSecond,
                                                                                                    cardThird,
                                                                                                    layoutFirst,
                                                                                                    layoutSecond,
                                                                                                    logoImage,
                                                                                                    compensationExplanation,
                                                                                                    efficiencyExplanation,
                                                                                                    gasDiffExplanation,
                                                                                                    pvpcExplanation,
                                                                                                    vehicleExplanation,
                                                                                                    titleText,
                                                                                                    subtitleText,
                                                                                                    actionButton,
                                                                                                    cardFourth,
                                                                                                    valueText,
                                                                                                    unitText,
                                                                                                    labelText,
                                                                                                    cardFifth,
                                                                                                    noteText,
                                                                                                    cardSixth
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
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns the numeric id into the
        // full resource name with package, type and entry, so the message names the view rather
        // than printing a number; for an id with no resource entry getResourceName itself throws
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
