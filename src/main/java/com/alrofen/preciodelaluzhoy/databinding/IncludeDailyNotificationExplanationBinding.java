/*
 * Binds ten children of a layout with a ConstraintLayout root: two TextViews, one ImageView and
 * seven MaterialButtons, each in a public final field. inflate builds the layout and passes its
 * root to bind. bind resolves the children in field order and either returns a fully set binding
 * or throws, naming the first id it could not find. The image and the second text use
 * explanation_icon and explanation_label, the same ids the other explanation bindings here look
 * up. The first text uses daily_notification_text rather than explanation_text.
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

public final class IncludeDailyNotificationExplanationBinding implements   ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Found by daily_notification_text, the first id bind checks.
     */
    public final  TextView textView1;

    /**
     * Found by daily_notification_button_1, checked before the image even though buttons 2 to 4
     * come after it.
     */
    public final  MaterialButton button1;

    /**
     * Found by the shared explanation_icon id, checked third.
     */
    public final  ImageView imageView;

    public final  MaterialButton button2;

    public final  MaterialButton button3;

    public final  MaterialButton button4;

    /**
     * Found by the shared explanation_label id, checked between buttons 4 and 5.
     */
    public final  TextView textView2;

    public final  MaterialButton button5;

    public final  MaterialButton button6;

    public final  MaterialButton button7;

    /**
     * Private, so instances come only from bind. Seven arguments are MaterialButtons given by
     * position, so reordering them in the call still compiles but binds the wrong buttons.
     */
    private IncludeDailyNotificationExplanationBinding(ConstraintLayout rootView,
                                                       TextView textView1, MaterialButton button1,
                                                       ImageView imageView,
                                                       MaterialButton button2,
                                                       MaterialButton button3,
                                                       MaterialButton button4, TextView textView2,
                                                       MaterialButton button5,
                                                       MaterialButton button6,
                                                       MaterialButton button7) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.button1 = button1;
        this.imageView = imageView;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.textView2 = textView2;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
    }

    @Override

    public ConstraintLayout getRoot() {
        return rootView;
    }


    public static IncludeDailyNotificationExplanationBinding inflate(
             LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not applied and the view is left
        // unattached.
        return inflate(inflater, null, false);
    }


    public static IncludeDailyNotificationExplanationBinding inflate(
             LayoutInflater inflater,  ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; attaching is done by hand below, so passing true requires
        // a non-null parent.
        View root = inflater.inflate(LayoutIds.include_daily_notification_explanation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static IncludeDailyNotificationExplanationBinding bind( View rootView) {
        int id;
        // id tracks the lookup in progress. For example, if the text and button 1 are found but
        // explanation_icon is not, control leaves the block with id equal to explanation_icon.
        missingId: {
            id = ViewIds.daily_notification_text;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 != null) {
                id = ViewIds.daily_notification_button_1;
                MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
                if (button1 != null) {
                    id = ViewIds.explanation_icon;
                    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = ViewIds.daily_notification_button_2;
                        MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
                        if (button2 != null) {
                            id = ViewIds.daily_notification_button_3;
                            MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
                            if (button3 != null) {
                                id = ViewIds.daily_notification_button_4;
                                MaterialButton button4 = ViewBindings.findChildViewById(rootView, id);
                                if (button4 != null) {
                                    id = ViewIds.explanation_label;
                                    TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                                    if (textView2 != null) {
                                        id = ViewIds.daily_notification_button_5;
                                        MaterialButton button5 = ViewBindings.findChildViewById(rootView, id);
                                        if (button5 != null) {
                                            id = ViewIds.daily_notification_button_6;
                                            MaterialButton button6 = ViewBindings.findChildViewById(rootView, id);
                                            if (button6 != null) {
                                                id = ViewIds.daily_notification_button_7;
                                                MaterialButton button7 = ViewBindings.findChildViewById(rootView, id);
                                                if (button7 != null) {
                                                    // Reached only after all ten lookups succeed; the
                                                    // root must be a ConstraintLayout for the cast.
                                                    return new IncludeDailyNotificationExplanationBinding((ConstraintLayout) rootView,
                                                            textView1, button1, imageView, button2, button3, button4, textView2,
                                                            button5, button6, button7);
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
            break missingId;
        }
        // getResourceName turns the failing int id into a resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
