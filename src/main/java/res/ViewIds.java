/*
 * Exposes view ids as Java constants whose names copy the underscored resource names.
 * gdprresources and s7 each hold their own ViewIds, so an import picks the holder by its package.
 * Fields stay in alphabetical order, so a new id goes in its sorted place.
 */
package res;

import com.alrofen.preciodelaluzhoy.R;

public final class ViewIds {
    public static final int arrow_icon = R.id.arrow_icon;
    public static final int avatar_image = R.id.avatar_image;
    public static final int bar_icon = R.id.bar_icon;
    public static final int body_text = R.id.body_text;
    public static final int chart_label_text = R.id.chart_label_text;
    public static final int chart_status_icon = R.id.chart_status_icon;
    public static final int detail_icon = R.id.detail_icon;
    public static final int detail_text = R.id.detail_text;
    public static final int divider = R.id.divider;
    public static final int end_guideline = R.id.end_guideline;
    public static final int footer_icon = R.id.footer_icon;
    public static final int footer_text = R.id.footer_text;
    public static final int footer_value = R.id.footer_value;
    public static final int guideline = R.id.guideline;
    public static final int header_title_text = R.id.header_title_text;
    public static final int hour_icon = R.id.hour_icon;
    public static final int hour_label = R.id.hour_label;
    public static final int hour_text = R.id.hour_text;
    public static final int image = R.id.image;
    public static final int indicator_icon = R.id.indicator_icon;
    public static final int label_text = R.id.label_text;
    public static final int marker_icon = R.id.marker_icon;
    public static final int percent_text = R.id.percent_text;
    public static final int price_icon = R.id.price_icon;
    public static final int price_label = R.id.price_label;
    public static final int price_text = R.id.price_text;
    public static final int price_value = R.id.price_value;
    public static final int pvpc_button = R.id.pvpc_button;
    public static final int range_text = R.id.range_text;
    public static final int retry_button = R.id.retry_button;
    public static final int retry_error_text = R.id.retry_error_text;
    public static final int secondary_text = R.id.secondary_text;
    public static final int start_guideline = R.id.start_guideline;
    public static final int status_icon = R.id.status_icon;
    public static final int status_text = R.id.status_text;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int time_text = R.id.time_text;
    public static final int title_text = R.id.title_text;
    public static final int trend_icon = R.id.trend_icon;
    public static final int value_text = R.id.value_text;
    public static final int vehicle_button = R.id.vehicle_button;
}
