/*
 * String ids as Java constants; the first three use constant-style names and the rest camel case,
 * so callers must use each name as written.
 */
package resources;

import com.alrofen.preciodelaluzhoy.R;

public final class AppResources {
    public static final int FEEDBACK_EMAIL = R.string.feedback_email;
    public static final int FEEDBACK_SUBJECT = R.string.feedback_subject;
    public static final int SEND_CHOOSER_TITLE = R.string.send_chooser_title;
    public static final int energyTitle = R.string.energy_title;
    public static final int energyUnitsDescription = R.string.energy_units_description;
    public static final int energyUnitsLabel = R.string.energy_units_label;
    public static final int energyUnitsValue = R.string.energy_units_value;
}
