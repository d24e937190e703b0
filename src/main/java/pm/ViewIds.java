package pm;

import hk.org.ha.hago.R;

/** The view ids the category list rows look up (com/melravex/ui/category): the ids aapt gives them. */
public final class ViewIds {
    /**
     * Shares its simple name with res.ViewIds; an import decides which class a lookup uses.
     */
    private ViewIds() {}

    /**
     * Each constant is read from R, so renaming a view id in the layouts changes the field this
     * line needs.
     */
    public static final int categoryHeader = R.id.categoryHeader;
    public static final int categoryTitle = R.id.categoryTitle;
    public static final int categoryExpandIcon = R.id.categoryExpandIcon;
    public static final int categoryIcon = R.id.categoryIcon;
    public static final int poiContainer = R.id.poiContainer;
    public static final int poiName = R.id.poiName;
    public static final int poiAddress = R.id.poiAddress;
}
