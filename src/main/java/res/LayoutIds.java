package res;

import com.alrofen.preciodelaluzhoy.R;

public final class LayoutIds {
    public static final int include_worst_hour = R.layout.include_worst_hour;
    public static final int list_item_chart_data = R.layout.list_item_chart_data;
    public static final int shared_retry = R.layout.shared_retry;
}
