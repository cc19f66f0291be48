package resources;

import com.alrofen.preciodelaluzhoy.R;

public final class ViewIds {
    public static final int daily_notification_button_1 = R.id.daily_notification_button_1;
    public static final int daily_notification_button_2 = R.id.daily_notification_button_2;
    public static final int daily_notification_button_3 = R.id.daily_notification_button_3;
    public static final int daily_notification_button_4 = R.id.daily_notification_button_4;
    public static final int daily_notification_button_5 = R.id.daily_notification_button_5;
    public static final int daily_notification_button_6 = R.id.daily_notification_button_6;
    public static final int daily_notification_button_7 = R.id.daily_notification_button_7;
    public static final int daily_notification_text = R.id.daily_notification_text;
    public static final int explanation_icon = R.id.explanation_icon;
    public static final int explanation_label = R.id.explanation_label;
}
