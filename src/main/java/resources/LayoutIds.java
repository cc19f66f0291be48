/*
 * Layout ids for the main fragments, a dialog and include layouts, as Java constants. Names mix
 * camel case and underscores, so each must be used as written; res.LayoutIds holds the remaining
 * explanation includes.
 */
package resources;

import com.alrofen.preciodelaluzhoy.R;

public final class LayoutIds {
    public static final int fragmentFares = R.layout.fragment_fares;
    public static final int fragmentPrices = R.layout.fragment_prices;
    public static final int fragmentSettings = R.layout.fragment_settings;
    public static final int helpDialog = R.layout.help_dialog;
    public static final int includeBestHour = R.layout.include_best_hour;
    public static final int include_compensation_explanation = R.layout.include_compensation_explanation;
    public static final int include_current_hour = R.layout.include_current_hour;
    public static final int include_daily_notification_explanation = R.layout.include_daily_notification_explanation;
    public static final int include_efficiency_explanation = R.layout.include_efficiency_explanation;
    public static final int include_energy_and_units2 = R.layout.include_energy_and_units2;
    public static final int include_gas_diff_explanation = R.layout.include_gas_diff_explanation;
    public static final int include_header = R.layout.include_header;
}
