package res;

import hk.org.ha.hago.R;

/** The map screens' layouts (app/databinding): the ids that aapt gives the resources in src/main/res. */
public final class LayoutIds {
    /**
     * Holds only constants and is never instantiated.
     */
    private LayoutIds() {}

    /**
     * Read from R, so renaming a layout file changes the field this line needs.
     */
    public static final int main = R.layout.main;
    public static final int search_screen = R.layout.search_screen;
    public static final int pager_controls = R.layout.pager_controls;

    // web map, saved places, category browse (mapsweb)
    public static final int mapScreen = R.layout.mapScreen;
    /**
     * R.layout.savedLocations is a layout id, not the view id res.ViewIds.savedLocations.
     */
    public static final int savedLocations = R.layout.savedLocations;
    public static final int categoryBrowse = R.layout.categoryBrowse;
}
