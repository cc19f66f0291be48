/*
 * Exposes the view ids of the GDPR screens as Java constants named after the R ids they copy, so
 * an id renamed in the layouts has to be renamed here too.
 */
package gdprresources;

import com.alrofen.preciodelaluzhoy.R;

public final class ViewIds {
  /**
   * Fields are kept in alphabetical order, so a new id goes in its sorted place.
   */
  public static final int acceptButton = R.id.acceptButton;
  public static final int appBar = R.id.appBar;
  public static final int bodyText = R.id.bodyText;
  public static final int bottomFooterText = R.id.bottomFooterText;
  public static final int consentCheckBox = R.id.consentCheckBox;
  public static final int declineButton = R.id.declineButton;
  public static final int firstDivider = R.id.firstDivider;
  public static final int footerText = R.id.footerText;
  public static final int marketingCheckBox = R.id.marketingCheckBox;
  public static final int messageText = R.id.messageText;
  public static final int noticeTitleText = R.id.noticeTitleText;
  public static final int optInCheckBox = R.id.optInCheckBox;
  public static final int primaryButton = R.id.primaryButton;
  public static final int privacyText = R.id.privacyText;
  public static final int secondDivider = R.id.secondDivider;
  public static final int secondaryButton = R.id.secondaryButton;
  public static final int settingsText = R.id.settingsText;
  public static final int subtitleText = R.id.subtitleText;
  public static final int titleText = R.id.titleText;
  public static final int toolbar = R.id.toolbar;
  public static final int versionText = R.id.versionText;
}
