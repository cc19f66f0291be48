/*
 * Layout ids as Java constants whose names copy the underscored resource names; a second
 * LayoutIds, in the resources package, holds the other explanation and include layouts.
 */
package res;

import com.alrofen.preciodelaluzhoy.R;

public final class LayoutIds {
    public static final int include_pvpc_explanation = R.layout.include_pvpc_explanation;
    public static final int include_vehicle_explanation = R.layout.include_vehicle_explanation;
    public static final int include_worst_hour = R.layout.include_worst_hour;
    public static final int list_item_chart_data = R.layout.list_item_chart_data;
    public static final int nav_header_main = R.layout.nav_header_main;
    public static final int shared_retry = R.layout.shared_retry;
}
