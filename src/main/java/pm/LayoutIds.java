package pm;

import hk.org.ha.hago.R;

/** The map screens' view layouts (com/melravex/ui): the ids aapt gives them. */
public final class LayoutIds {
    /**
     * Not instantiable. A layout renamed in R must be renamed here as well.
     */
    private LayoutIds() {}

    public static final int advancedSearchView = R.layout.advancedSearchView;
    public static final int categorySearchView = R.layout.categorySearchView;
    public static final int categoryItem = R.layout.categoryItem;
    public static final int poiItem = R.layout.poiItem;
}
