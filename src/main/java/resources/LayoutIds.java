package resources;

import com.alrofen.preciodelaluzhoy.R;

public final class LayoutIds {
    public static final int include_daily_notification_explanation = R.layout.include_daily_notification_explanation;
}
