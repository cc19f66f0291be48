package resources;

import com.alrofen.preciodelaluzhoy.R;

public final class ViewIds {
    public static final int MENU_ITEM_ACCOUNT = R.id.menu_item_account;
    public static final int MENU_ITEM_ENERGY = R.id.menu_item_energy;
    public static final int MENU_ITEM_FEEDBACK = R.id.menu_item_feedback;
    public static final int MENU_ITEM_LICENSES = R.id.menu_item_licenses;
    public static final int MENU_ITEM_NOTIFICATIONS = R.id.menu_item_notifications;
    public static final int MENU_ITEM_PRIVACY = R.id.menu_item_privacy;
    public static final int MENU_ITEM_RATE = R.id.menu_item_rate;
    public static final int daily_notification_button_1 = R.id.daily_notification_button_1;
    public static final int daily_notification_button_2 = R.id.daily_notification_button_2;
    public static final int daily_notification_button_3 = R.id.daily_notification_button_3;
    public static final int daily_notification_button_4 = R.id.daily_notification_button_4;
    public static final int daily_notification_button_5 = R.id.daily_notification_button_5;
    public static final int daily_notification_button_6 = R.id.daily_notification_button_6;
    public static final int daily_notification_button_7 = R.id.daily_notification_button_7;
    public static final int daily_notification_text = R.id.daily_notification_text;
    public static final int energy_units_text_1 = R.id.energy_units_text_1;
    public static final int energy_units_text_2 = R.id.energy_units_text_2;
    public static final int energy_units_text_3 = R.id.energy_units_text_3;
    public static final int explanation_icon = R.id.explanation_icon;
    public static final int explanation_label = R.id.explanation_label;
    public static final int settingsAccountHeader = R.id.settingsAccountHeader;
    public static final int settingsAvatarImage = R.id.settingsAvatarImage;
    public static final int settingsDivider = R.id.settingsDivider;
    public static final int settingsNavigationView = R.id.settingsNavigationView;
    public static final int settingsTitleText = R.id.settingsTitleText;
    public static final int settingsVersionText = R.id.settingsVersionText;
}
