/*
 * Binds the prices screen, a ConstraintLayout tree with cards, floating action buttons, buttons,
 * guidelines, a scroll view, a progress indicator, a line chart and five included blocks, to one
 * object of public final view references. The inflate methods create that tree from
 * LayoutIds.fragmentPrices and hand its root to bind, which looks up each of the twenty-eight
 * required children by ViewIds constant in a fixed order. Four included blocks are wrapped in
 * binding classes from this package and the retry block in SharedRetryBinding from a shared
 * package. The private constructor runs only after every lookup succeeds; the first missing view
 * ends bind with a NullPointerException naming it.
 */
package com.alrofen.preciodelaluzhoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.alrofen.transit.shared.databinding.SharedRetryBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import resources.ViewIds;
import resources.LayoutIds;

/**
 * View binding for {@code fragment_prices.xml}.
 *
 * <p>This class lets the rest of the app read the visible parts of that layout
 * without spelling out {@code findViewById()} for every view. Include-based
 * cards expose their own nested view wrappers for the summary blocks that live
 * in their child layouts.</p>
 */
public final class FragmentPricesBinding implements ViewBinding {
    /**
     * Top of the tree, returned by getRoot. bind casts its argument to ConstraintLayout after all
     * twenty-eight lookups, so a layout whose root is another class fails there with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialCardView cardFirst;
    /**
     * The three FloatingActionButton fields share one type, as do the six MaterialButton and five
     * MaterialCardView fields, so only their ids in bind keep them apart.
     */
    @NonNull
    public final FloatingActionButton fabFirst;
    @NonNull
    public final MaterialCardView cardSecond;
    @NonNull
    public final MaterialButton buttonFirst;
    @NonNull
    public final MaterialCardView cardThird;
    @NonNull
    public final MaterialButton buttonSecond;
    /**
     * A second ConstraintLayout inside the root, found under its own id; it is a different view
     * from rootLayout, and getRoot never returns it.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Typed as plain View, so any view class under ViewIds.pricesDivider is accepted without a
     * cast failure; separator below is typed the same way.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final MaterialButton buttonThird;
    /**
     * Guideline objects sit in the view tree like any other child, which is why findChildViewById
     * can return them; bind requires both guidelines to exist.
     */
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final MaterialCardView cardFourth;
    @NonNull
    public final FloatingActionButton fabSecond;
    /**
     * Nested binding for the included best-hour block, built by IncludeBestHourBinding.bind from
     * the view under ViewIds.pricesBestHour; that bind itself requires sixteen children.
     */
    @NonNull
    public final IncludeBestHourBinding bestHour;
    @NonNull
    public final IncludeCurrentHourBinding currentHour;
    @NonNull
    public final IncludeHeaderBinding header;
    /**
     * Comes from com.alrofen.transit.shared.databinding rather than this package, so the retry
     * block's required views are fixed by SharedRetryBinding.bind, not by this class.
     */
    @NonNull
    public final SharedRetryBinding retry;
    /**
     * Nested binding for the worst-hour block, built the same way as bestHour from the view under
     * ViewIds.pricesWorstHour.
     */
    @NonNull
    public final IncludeWorstHourBinding worstHour;
    @NonNull
    public final TextView titleText;
    /**
     * NestedScrollView reached by its own id; it is a descendant of the root, not the root itself.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final FloatingActionButton fabThird;
    /**
     * A CircularProgressIndicator required like every other child; bind never changes its
     * visibility or progress.
     */
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    /**
     * Chart view from com.github.mikephil.charting; bind only locates it, and configuring data,
     * axes and styling is left to whoever holds the binding.
     */
    @NonNull
    public final LineChart priceChart;
    @NonNull
    public final View separator;
    @NonNull
    public final MaterialButton buttonFourth;
    @NonNull
    public final MaterialButton buttonFifth;
    @NonNull
    public final MaterialButton buttonSixth;
    @NonNull
    public final MaterialCardView cardFifth;

    /**
     * Private, so instances come only from bind, which has already looked up and checked
     * twenty-eight of these references. It stores them without further checks. Several parameters
     * share a type, such as the six MaterialButton values, so a call that swapped two of them
     * would still compile and attach fields to the wrong views; the argument list in bind must
     * match this order.
     */
    private FragmentPricesBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull MaterialCardView cardFirst,
            @NonNull FloatingActionButton fabFirst,
            @NonNull MaterialCardView cardSecond,
            @NonNull MaterialButton buttonFirst,
            @NonNull MaterialCardView cardThird,
            @NonNull MaterialButton buttonSecond,
            @NonNull ConstraintLayout contentLayout,
            @NonNull View divider,
            @NonNull MaterialButton buttonThird,
            @NonNull Guideline guidelineStart,
            @NonNull Guideline guidelineEnd,
            @NonNull MaterialCardView cardFourth,
            @NonNull FloatingActionButton fabSecond,
            @NonNull IncludeBestHourBinding bestHour,
            @NonNull IncludeCurrentHourBinding currentHour,
            @NonNull IncludeHeaderBinding header,
            @NonNull SharedRetryBinding retry,
            @NonNull IncludeWorstHourBinding worstHour,
            @NonNull TextView titleText,
            @NonNull NestedScrollView scrollView,
            @NonNull FloatingActionButton fabThird,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull LineChart priceChart,
            @NonNull View separator,
            @NonNull MaterialButton buttonFourth,
            @NonNull MaterialButton buttonFifth,
            @NonNull MaterialButton buttonSixth,
            @NonNull MaterialCardView cardFifth
    ) {
        // Assignments copy the references straight into the final fields; no view is touched or
        // modified while the binding is built.
        this.rootLayout = rootLayout;
        this.cardFirst = cardFirst;
        this.fabFirst = fabFirst;
        this.cardSecond = cardSecond;
        this.buttonFirst = buttonFirst;
        this.cardThird = cardThird;
        this.buttonSecond = buttonSecond;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.buttonThird = buttonThird;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.cardFourth = cardFourth;
        this.fabSecond = fabSecond;
        this.bestHour = bestHour;
        this.currentHour = currentHour;
        this.header = header;
        this.retry = retry;
        this.worstHour = worstHour;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.fabThird = fabThird;
        this.progressIndicator = progressIndicator;
        this.priceChart = priceChart;
        this.separator = separator;
        this.buttonFourth = buttonFourth;
        this.buttonFifth = buttonFifth;
        this.buttonSixth = buttonSixth;
        this.cardFifth = cardFifth;
    }

    /**
     * Hands back the ConstraintLayout bind was given, the same instance every time.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates detached and without a parent, so the root's layout_ attributes from the XML
     * produce no LayoutParams until some container adds the view.
     */
    @NonNull
    public static FragmentPricesBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the three-argument inflate with parent null and attachToParent false, the
        // only combination in which a null parent is allowed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPricesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is passed as false in every case; a non-null parent here serves only to
        // build LayoutParams for the root. Attaching is done separately so the value reaching bind
        // is the inflated root, not the parent that inflate returns when it attaches.
        View root = inflater.inflate(LayoutIds.fragmentPrices, parent, false);
        // Requires a non-null parent whenever attachToParent is true, because addView is called on
        // parent without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so a failed lookup leaves the root already inside
        // parent.
        return bind(root);
    }

    /**
     * Checks the tree and builds the binding. Each child comes from
     * ViewBindings.findChildViewById, which looks through the descendants of rootView and gives
     * null when none carries the id. The lookups are nested, each inside the success branch of the
     * one before, so one null skips all the rest and falls out to the throw after the braces.
     */
    @NonNull
    public static FragmentPricesBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress; since nothing is assigned after a failed
        // lookup, it names the first missing view when the throw runs.
        int id;

        // The order below is the order of reporting: with pricesCardFirst and pricesFabFirst
        // present and pricesCardSecond missing, the message names pricesCardSecond even if later
        // views are missing too.
        id = ViewIds.pricesCardFirst;
        // The generic result is cast to MaterialCardView on assignment, so a different class under
        // this id ends bind with ClassCastException rather than the missing-view message; the same
        // holds for every typed lookup here.
        MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
        if (cardFirst != null) {
            id = ViewIds.pricesFabFirst;
            FloatingActionButton fabFirst = ViewBindings.findChildViewById(rootView, id);
            if (fabFirst != null) {
                id = ViewIds.pricesCardSecond;
                MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
                if (cardSecond != null) {
                    id = ViewIds.pricesButtonFirst;
                    MaterialButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
                    if (buttonFirst != null) {
                        id = ViewIds.pricesCardThird;
                        MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
                        if (cardThird != null) {
                            id = ViewIds.pricesButtonSecond;
                            MaterialButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
                            if (buttonSecond != null) {
                                id = ViewIds.pricesContentLayout;
                                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                if (contentLayout != null) {
                                    id = ViewIds.pricesDivider;
                                    // Plain View lookup, so only presence is checked here, not
                                    // class.
                                    View divider = ViewBindings.findChildViewById(rootView, id);
                                    if (divider != null) {
                                        id = ViewIds.pricesButtonThird;
                                        MaterialButton buttonThird = ViewBindings.findChildViewById(rootView, id);
                                        if (buttonThird != null) {
                                            id = ViewIds.pricesGuidelineStart;
                                            // Guideline lookup; a guideline missing from the
                                            // layout throws like any visible view would.
                                            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
                                            if (guidelineStart != null) {
                                                id = ViewIds.pricesGuidelineEnd;
                                                Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
                                                if (guidelineEnd != null) {
                                                    id = ViewIds.pricesCardFourth;
                                                    MaterialCardView cardFourth = ViewBindings.findChildViewById(rootView, id);
                                                    if (cardFourth != null) {
                                                        id = ViewIds.pricesFabSecond;
                                                        FloatingActionButton fabSecond = ViewBindings.findChildViewById(rootView, id);
                                                        if (fabSecond != null) {
                                                            id = ViewIds.pricesBestHour;
                                                            // Included blocks are fetched as plain View under
                                                            // the include's id and then wrapped by their binding
                                                            // class, whose bind does its own lookups.
                                                            View layoutBestHour = ViewBindings.findChildViewById(rootView, id);

                                                            if (layoutBestHour != null) {
                                                                // IncludeBestHourBinding.bind throws its own
                                                                // NullPointerException naming a child missing inside
                                                                // the block, so such a failure reports that child's
                                                                // id, not pricesBestHour, and skips everything after
                                                                // this point.
                                                                IncludeBestHourBinding bestHour =
                                                                        IncludeBestHourBinding.bind(layoutBestHour);
                                                                id = ViewIds.pricesCurrentHour;
                                                                View layoutCurrentHour = ViewBindings.findChildViewById(rootView, id);

                                                                if (layoutCurrentHour != null) {
                                                                    IncludeCurrentHourBinding currentHour =
                                                                            IncludeCurrentHourBinding.bind(layoutCurrentHour);
                                                                    id = ViewIds.pricesHeader;
                                                                    // IncludeHeaderBinding.bind receives only the view
                                                                    // under ViewIds.pricesHeader, not the screen root.
                                                                    View layoutHeader = ViewBindings.findChildViewById(rootView, id);

                                                                    if (layoutHeader != null) {
                                                                        IncludeHeaderBinding header =
                                                                                IncludeHeaderBinding.bind(layoutHeader);
                                                                        id = ViewIds.pricesRetry;
                                                                        View layoutRetry = ViewBindings.findChildViewById(rootView, id);

                                                                        if (layoutRetry != null) {
                                                                            // SharedRetryBinding.bind comes from the shared
                                                                            // package; if it throws, the exception leaves this
                                                                            // method directly and no later lookup runs.
                                                                            SharedRetryBinding retry = SharedRetryBinding.bind(layoutRetry);
                                                                            id = ViewIds.pricesWorstHour;
                                                                            View layoutWorstHour = ViewBindings.findChildViewById(rootView, id);

                                                                            if (layoutWorstHour != null) {
                                                                                // Last of the five included blocks; the remaining
                                                                                // lookups are single views again.
                                                                                IncludeWorstHourBinding worstHour =
                                                                                        IncludeWorstHourBinding.bind(layoutWorstHour);
                                                                                id = ViewIds.pricesTitleText;
                                                                                TextView titleText = ViewBindings.findChildViewById(rootView, id);

                                                                                if (titleText != null) {
                                                                                    id = ViewIds.pricesScrollView;
                                                                                    // Found by id anywhere below the root, so how deeply
                                                                                    // the scroll view is nested in the layout does not
                                                                                    // matter to bind.
                                                                                    NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);

                                                                                    if (scrollView != null) {
                                                                                        id = ViewIds.pricesFabThird;
                                                                                        FloatingActionButton fabThird = ViewBindings.findChildViewById(rootView, id);

                                                                                        if (fabThird != null) {
                                                                                            id = ViewIds.pricesProgressIndicator;
                                                                                            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);

                                                                                            if (progressIndicator != null) {
                                                                                                id = ViewIds.pricesPriceChart;
                                                                                                // Typed LineChart, so the view under
                                                                                                // pricesPriceChart must be that chart class or a
                                                                                                // subclass for the assignment's cast to pass.
                                                                                                LineChart priceChart = ViewBindings.findChildViewById(rootView, id);

                                                                                                if (priceChart != null) {
                                                                                                    id = ViewIds.pricesSeparator;
                                                                                                    // Second plain View lookup, like divider, so any
                                                                                                    // class is accepted.
                                                                                                    View separator = ViewBindings.findChildViewById(rootView, id);

                                                                                                    if (separator != null) {
                                                                                                        id = ViewIds.pricesButtonFourth;
                                                                                                        MaterialButton buttonFourth = ViewBindings.findChildViewById(rootView, id);

                                                                                                        if (buttonFourth != null) {
                                                                                                            id = ViewIds.pricesButtonFifth;
                                                                                                            MaterialButton buttonFifth = ViewBindings.findChildViewById(rootView, id);

                                                                                                            if (buttonFifth != null) {
                                                                                                                id = ViewIds.pricesButtonSixth;
                                                                                                                MaterialButton buttonSixth = ViewBindings.findChildViewById(rootView, id);

                                                                                                                if (buttonSixth != null) {
                                                                                                                    id = ViewIds.pricesCardFifth;
                                                                                                                    // Final lookup; success here is the only path to the
                                                                                                                    // constructor.
                                                                                                                    MaterialCardView cardFifth = ViewBindings.findChildViewById(rootView, id);

                                                                                                                    if (cardFifth != null) {
                                                                                                                        // Arguments match the constructor's parameter order
                                                                                                                        // one for one; rootView is cast only here, once all
                                                                                                                        // children are known to exist.
                                                                                                                        return new FragmentPricesBinding(
                                                                                                                                (ConstraintLayout) rootView,
                                                                                                                                cardFirst,
                                                                                                                                fabFirst,
                                                                                                                                cardSecond,
                                                                                                                                buttonFirst,
                                                                                                                                cardThird,
                                                                                                                                buttonSecond,
                                                                                                                                contentLayout,
                                                                                                                                divider,
                                                                                                                                buttonThird,
                                                                                                                                guidelineStart,
                                                                                                                                guidelineEnd,
                                                                                                                                cardFourth,
                                                                                                                                fabSecond,
                                                                                                                                bestHour,
                                                                                                                                currentHour,
                                                                                                                                header,
                                                                                                                                retry,
                                                                                                                                worstHour,
                                                                                                                                titleText,
                                                                                                                                scrollView,
                                                                                                                                fabThird,
                                                                                                                                progressIndicator,
                                                                                                                                priceChart,
                                                                                                                                separator,
                                                                                                                                buttonFourth,
                                                                                                                                buttonFifth,
                                                                                                                                buttonSixth,
                                                                                                                                cardFifth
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
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName converts the numeric id
        // into its full resource name of package, type and entry, so the message names the view;
        // an id without a resource entry would make getResourceName throw
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
