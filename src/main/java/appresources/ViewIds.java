/*
 * Java constants naming view ids from R.id, so binding and lookup code refers to views through one
 * class. Each field copies its id when the class loads.
 */
package appresources;

import com.alrofen.preciodelaluzhoy.R;

public final class ViewIds {
    /**
     * Renaming or removing an id in a layout breaks the build here, since each field points at an
     * R.id entry that must exist.
     */
    public static final int actionButton = R.id.actionButton;
    public static final int appBar = R.id.appBar;
    public static final int avatarImage = R.id.avatarImage;
    public static final int bottomNavigation = R.id.bottomNavigation;
    public static final int divider = R.id.divider;
    public static final int emailText = R.id.emailText;
    public static final int energyCard = R.id.energyCard;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int frameContainer = R.id.frameContainer;
    public static final int iconImage = R.id.iconImage;
    public static final int includeDailyNotificationExplanation = R.id.includeDailyNotificationExplanation;
    public static final int includeEnergyAndUnits2 = R.id.includeEnergyAndUnits2;
    public static final int loadingIndicator = R.id.loadingIndicator;
    public static final int logoImage = R.id.logoImage;
    public static final int mainCard = R.id.mainCard;
    public static final int messageText = R.id.messageText;
    public static final int nameText = R.id.nameText;
    public static final int progressIndicator = R.id.progressIndicator;
    public static final int secondaryCard = R.id.secondaryCard;
    public static final int signInButton = R.id.signInButton;
    public static final int subtitleText = R.id.subtitleText;
    public static final int toolbar = R.id.toolbar;
}
