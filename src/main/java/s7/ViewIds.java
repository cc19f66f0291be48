/*
 * Ids of the fragment container and five navigation items as Java constants, each the R id of the
 * same name.
 */
package s7;

import com.alrofen.preciodelaluzhoy.R;

public final class ViewIds {
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int navFares = R.id.navFares;
    public static final int navOther = R.id.navOther;
    public static final int navPrices = R.id.navPrices;
    public static final int navPurchases = R.id.navPurchases;
    public static final int navSettings = R.id.navSettings;
}
