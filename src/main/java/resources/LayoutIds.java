package resources;

import com.alrofen.preciodelaluzhoy.R;

public final class LayoutIds {
    public static final int fragmentSettings = R.layout.fragment_settings;
    public static final int include_daily_notification_explanation = R.layout.include_daily_notification_explanation;
    public static final int include_energy_and_units2 = R.layout.include_energy_and_units2;
}
