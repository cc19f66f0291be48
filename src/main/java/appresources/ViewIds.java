package appresources;

import com.alrofen.preciodelaluzhoy.R;

public final class ViewIds {
    public static final int actionButton = R.id.actionButton;
    public static final int appBar = R.id.appBar;
    public static final int divider = R.id.divider;
    public static final int frameContainer = R.id.frameContainer;
    public static final int includeDailyNotificationExplanation = R.id.includeDailyNotificationExplanation;
    public static final int mainCard = R.id.mainCard;
    public static final int secondaryCard = R.id.secondaryCard;
    public static final int toolbar = R.id.toolbar;
}
