package appresources;

import com.alrofen.preciodelaluzhoy.R;

public final class LayoutIds {
    public static final int activityDailyNotifications = R.layout.activity_daily_notifications;
}
