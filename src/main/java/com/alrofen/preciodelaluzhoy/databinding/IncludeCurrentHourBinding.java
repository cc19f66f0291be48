/*
 * Holds the 29 child views of a layout with a ConstraintLayout root: 24 TextViews and five
 * AppCompatImageViews, each in a public final field. inflate builds the layout and passes its root
 * to bind. bind looks every view up in a fixed order and either returns a binding with all fields
 * set or throws, naming the first id it could not find. The lookup order, the constructor's
 * parameter order and the field order all match, with an image view following texts 1, 6, 11, 16
 * and 20.
 */
package com.alrofen.preciodelaluzhoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class IncludeCurrentHourBinding implements   ViewBinding {

    /**
     * The view bind received, cast to ConstraintLayout and returned unchanged by getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Found by current_hour_text_1, the first id checked, so a layout lacking it fails before any
     * other lookup.
     */
    public final  TextView textView1;

    /**
     * Found by current_hour_image_1, checked second; the view with that id must be an
     * AppCompatImageView or a subclass for the assignment in bind to succeed.
     */
    public final  AppCompatImageView imageView1;

    /**
     * Found by current_hour_text_2, the first of the five texts checked between the first and
     * second images.
     */
    public final  TextView textView2;

    /**
     * Found by current_hour_text_3, checked after text 2.
     */
    public final  TextView textView3;

    /**
     * Found by current_hour_text_4, checked after text 3.
     */
    public final  TextView textView4;

    /**
     * Found by current_hour_text_5, checked after text 4.
     */
    public final  TextView textView5;

    /**
     * Found by current_hour_text_6, the last text before the second image.
     */
    public final  TextView textView6;

    /**
     * Found by current_hour_image_2, checked right after text 6.
     */
    public final  AppCompatImageView imageView2;

    /**
     * Found by current_hour_text_7, which opens the run of texts 7 to 11.
     */
    public final  TextView textView7;

    /**
     * Found by current_hour_text_8, checked after text 7.
     */
    public final  TextView textView8;

    /**
     * Found by current_hour_text_9, checked after text 8.
     */
    public final  TextView textView9;

    /**
     * Found by current_hour_text_10, checked after text 9.
     */
    public final  TextView textView10;

    /**
     * Found by current_hour_text_11, the last text before the third image.
     */
    public final  TextView textView11;

    /**
     * Found by current_hour_image_3, checked right after text 11.
     */
    public final  AppCompatImageView imageView3;

    /**
     * Found by current_hour_text_12, which opens the run of texts 12 to 16.
     */
    public final  TextView textView12;

    /**
     * Found by current_hour_text_13, checked after text 12.
     */
    public final  TextView textView13;

    /**
     * Found by current_hour_text_14, checked after text 13.
     */
    public final  TextView textView14;

    /**
     * Found by current_hour_text_15, checked after text 14.
     */
    public final  TextView textView15;

    /**
     * Found by current_hour_text_16, the last text before the fourth image.
     */
    public final  TextView textView16;

    /**
     * Found by current_hour_image_4, checked right after text 16.
     */
    public final  AppCompatImageView imageView4;

    /**
     * Found by current_hour_text_17, which opens the shorter run of texts 17 to 20.
     */
    public final  TextView textView17;

    /**
     * Found by current_hour_text_18, checked after text 17.
     */
    public final  TextView textView18;

    /**
     * Found by current_hour_text_19, checked after text 18.
     */
    public final  TextView textView19;

    /**
     * Found by current_hour_text_20, the last text before the fifth image.
     */
    public final  TextView textView20;

    /**
     * Found by current_hour_image_5, the last image checked.
     */
    public final  AppCompatImageView imageView5;

    /**
     * Found by current_hour_text_21, which opens the final run of texts 21 to 24 after the last
     * image.
     */
    public final  TextView textView21;

    /**
     * Found by current_hour_text_22, checked after text 21.
     */
    public final  TextView textView22;

    /**
     * Found by current_hour_text_23, checked after text 22.
     */
    public final  TextView textView23;

    /**
     * Found by current_hour_text_24, the last id checked; the binding is built only once it is
     * found.
     */
    public final  TextView textView24;

    /**
     * Private, so instances come only from bind. The arguments are positional and most share the
     * TextView type, so swapping two text arguments in the call from bind still compiles but
     * stores the wrong view in a field.
     */
    private IncludeCurrentHourBinding(ConstraintLayout rootView, TextView textView1,
                                      AppCompatImageView imageView1, TextView textView2,
                                      TextView textView3, TextView textView4, TextView textView5,
                                      TextView textView6, AppCompatImageView imageView2,
                                      TextView textView7, TextView textView8, TextView textView9,
                                      TextView textView10, TextView textView11,
                                      AppCompatImageView imageView3, TextView textView12,
                                      TextView textView13, TextView textView14, TextView textView15,
                                      TextView textView16, AppCompatImageView imageView4,
                                      TextView textView17, TextView textView18, TextView textView19,
                                      TextView textView20, AppCompatImageView imageView5,
                                      TextView textView21, TextView textView22, TextView textView23,
                                      TextView textView24) {
        // Each field is assigned exactly once here and cannot change afterwards because all are
        // final.
        this.rootView = rootView;
        this.textView1 = textView1;
        this.imageView1 = imageView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.imageView2 = imageView2;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.imageView3 = imageView3;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.imageView4 = imageView4;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.imageView5 = imageView5;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
    }

    /**
     * The covariant ConstraintLayout return type lets callers reach constraint-specific methods on
     * the root without a cast.
     */
    @Override

    public ConstraintLayout getRoot() {
        return rootView;
    }


    /**
     * Passes a null parent, so the root's layout_ attributes get no parent to resolve against and
     * the view stays unattached.
     */
    public static IncludeCurrentHourBinding inflate( LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    public static IncludeCurrentHourBinding inflate( LayoutInflater inflater,  ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that bind runs on the root view itself. The parent, if
        // given, only supplies layout params here.
        View root = inflater.inflate(LayoutIds.include_current_hour, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; a caller asking for that must pass a non-null
            // parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }


    /**
     * Checks all 29 ids in sequence, stopping at the first one whose view is absent, so even a
     * valid layout costs 29 lookups.
     */
    public static IncludeCurrentHourBinding bind( View rootView) {
        int id;
        // id is overwritten just before every lookup, so when any check fails and control falls to
        // the break, id still holds the id that was not found.
        missingId: {
            id = ViewIds.current_hour_text_1;
            // ViewBindings.findChildViewById returns null when no view with the id is found, which
            // is the case each nested if tests.
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 != null) {
                id = ViewIds.current_hour_image_1;
                AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
                if (imageView1 != null) {
                    id = ViewIds.current_hour_text_2;
                    TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                    if (textView2 != null) {
                        id = ViewIds.current_hour_text_3;
                        TextView textView3 = ViewBindings.findChildViewById(rootView, id);
                        if (textView3 != null) {
                            id = ViewIds.current_hour_text_4;
                            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
                            if (textView4 != null) {
                                id = ViewIds.current_hour_text_5;
                                TextView textView5 = ViewBindings.findChildViewById(rootView, id);
                                if (textView5 != null) {
                                    id = ViewIds.current_hour_text_6;
                                    TextView textView6 = ViewBindings.findChildViewById(rootView, id);
                                    if (textView6 != null) {
                                        id = ViewIds.current_hour_image_2;
                                        // Example of a failure: texts 1 to 6 and image 1 are found
                                        // but this lookup returns null. The if is skipped, id
                                        // equals current_hour_image_2, and the exception names
                                        // that resource.
                                        AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
                                        if (imageView2 != null) {
                                            id = ViewIds.current_hour_text_7;
                                            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
                                            if (textView7 != null) {
                                                id = ViewIds.current_hour_text_8;
                                                TextView textView8 = ViewBindings.findChildViewById(rootView, id);
                                                if (textView8 != null) {
                                                    id = ViewIds.current_hour_text_9;
                                                    TextView textView9 = ViewBindings.findChildViewById(rootView, id);
                                                    if (textView9 != null) {
                                                        id = ViewIds.current_hour_text_10;
                                                        TextView textView10 = ViewBindings.findChildViewById(rootView, id);
                                                        if (textView10 != null) {
                                                            id = ViewIds.current_hour_text_11;
                                                            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
                                                            if (textView11 != null) {
                                                                id = ViewIds.current_hour_image_3;
                                                                AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
                                                                if (imageView3 != null) {
                                                                    id = ViewIds.current_hour_text_12;
                                                                    TextView textView12 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView12 != null) {
                                                                        id = ViewIds.current_hour_text_13;
                                                                        TextView textView13 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (textView13 != null) {
                                                                            id = ViewIds.current_hour_text_14;
                                                                            TextView textView14 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (textView14 != null) {
                                                                                id = ViewIds.current_hour_text_15;
                                                                                TextView textView15 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (textView15 != null) {
                                                                                    id = ViewIds.current_hour_text_16;
                                                                                    TextView textView16 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textView16 != null) {
                                                                                        id = ViewIds.current_hour_image_4;
                                                                                        AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (imageView4 != null) {
                                                                                            id = ViewIds.current_hour_text_17;
                                                                                            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (textView17 != null) {
                                                                                                id = ViewIds.current_hour_text_18;
                                                                                                TextView textView18 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textView18 != null) {
                                                                                                    id = ViewIds.current_hour_text_19;
                                                                                                    TextView textView19 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (textView19 != null) {
                                                                                                        id = ViewIds.current_hour_text_20;
                                                                                                        TextView textView20 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (textView20 != null) {
                                                                                                            id = ViewIds.current_hour_image_5;
                                                                                                            AppCompatImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (imageView5 != null) {
                                                                                                                id = ViewIds.current_hour_text_21;
                                                                                                                TextView textView21 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (textView21 != null) {
                                                                                                                    id = ViewIds.current_hour_text_22;
                                                                                                                    TextView textView22 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (textView22 != null) {
                                                                                                                        id = ViewIds.current_hour_text_23;
                                                                                                                        TextView textView23 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (textView23 != null) {
                                                                                                                            id = ViewIds.current_hour_text_24;
                                                                                                                            TextView textView24 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (textView24 != null) {
                                                                                                                                // Reached only when all 29 lookups succeed; the cast
                                                                                                                                // requires the bound root to be a ConstraintLayout.
                                                                                                                                return new IncludeCurrentHourBinding((ConstraintLayout) rootView, textView1, imageView1,
                                                                                                                                        textView2, textView3, textView4, textView5, textView6, imageView2,
                                                                                                                                        textView7, textView8, textView9, textView10, textView11, imageView3,
                                                                                                                                        textView12, textView13, textView14, textView15, textView16,
                                                                                                                                        imageView4, textView17, textView18, textView19, textView20,
                                                                                                                                        imageView5, textView21, textView22, textView23, textView24);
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
            }
            // Reached whenever any check in the chain fails, since each successful path returns
            // before this point.
            break missingId;
        }
        // The local variable reuses the label's name, which Java allows because labels and
        // variables are in separate namespaces. getResourceName turns the int id into a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning a binding with a null field. For
        // example, a missing text 24 yields a message ending in the resource name of
        // current_hour_text_24.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
