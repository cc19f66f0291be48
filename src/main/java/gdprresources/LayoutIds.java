/*
 * Exposes the GDPR settings and notice layouts' resource ids as Java constants; each field equals
 * the R layout of the matching name.
 */
package gdprresources;

import com.alrofen.preciodelaluzhoy.R;

public final class LayoutIds {
  public static final int activityGdprSettings = R.layout.activity_gdpr_settings;
  public static final int bottomSheetGdprNotice = R.layout.bottom_sheet_gdpr_notice;
  public static final int bottomSheetGdprNotice2 = R.layout.bottom_sheet_gdpr_notice2;
}
