/*
 * Java constants naming layout resources, so callers refer to layouts through this class rather
 * than R; each field copies its R.layout id.
 */
package appresources;

import com.alrofen.preciodelaluzhoy.R;

public final class LayoutIds {
    public static final int accountHeader = R.layout.account_header;
    public static final int activityDailyNotifications = R.layout.activity_daily_notifications;
    public static final int activityEnergy = R.layout.activity_energy;
    public static final int activityLoading = R.layout.activity_loading;
    public static final int activityMainWithBottomMenu = R.layout.activity_main_with_bottom_menu;
}
