/*
 * The app theme's style id as a Java constant.
 */
package s7;

import com.alrofen.preciodelaluzhoy.R;

public final class Styles {
    public static final int AppTheme = R.style.AppTheme;
}
