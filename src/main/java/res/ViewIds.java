package res;

import hk.org.ha.hago.R;

/** The view ids the map screens' bindings (app/databinding) look up: the ids aapt gives them. */
public final class ViewIds {
    private ViewIds() {}

    public static final int content_frame = R.id.content_frame;
    public static final int toolbar = R.id.toolbar;
    public static final int bottom_navigation = R.id.bottom_navigation;
    public static final int left_icon = R.id.left_icon;
    public static final int title_text = R.id.title_text;
    public static final int right_icon = R.id.right_icon;

    public static final int panelBackButton = R.id.panelBackButton;
    public static final int firstFab = R.id.firstFab;
    public static final int secondFab = R.id.secondFab;
    public static final int thirdFab = R.id.thirdFab;
    public static final int fourthFab = R.id.fourthFab;
    public static final int bottomBar = R.id.bottomBar;
    public static final int panelSearchView = R.id.panelSearchView;
    public static final int summaryText = R.id.summaryText;

    // web map, saved places, category list and browse (mapsweb)
    public static final int searchView = R.id.searchView;
    public static final int categorySearch = R.id.categorySearch;
    public static final int resultsRecyclerView = R.id.resultsRecyclerView;
    public static final int emptyText = R.id.emptyText;
    public static final int savedLocations = R.id.savedLocations;
    public static final int appBar = R.id.appBar;
    public static final int firstButton = R.id.firstButton;
    public static final int secondButton = R.id.secondButton;
    public static final int guideline = R.id.guideline;
    public static final int recyclerView = R.id.recyclerView;
}
