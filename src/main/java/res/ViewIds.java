/*
 * Constants that carry the R.id values under the same names. Each field reads the R.id field of
 * its name, and aapt gives every distinct name its own id. Names come in two styles, snake_case
 * and camelCase, and several pairs differ only in style. A lookup must therefore use the exact
 * name the inflated layout declares; the other spelling is a different id and finds nothing there.
 * The groups follow the layouts named in the comments.
 */
package res;

import hk.org.ha.hago.R;

/** The view ids the map screens' bindings (app/databinding) look up: the ids aapt gives them. */
public final class ViewIds {
    /**
     * Private so the class serves only as a holder of constants.
     */
    private ViewIds() {}

    /**
     * Root frame and toolbar pieces. Each value equals the R.id field of the same name.
     */
    public static final int content_frame = R.id.content_frame;
    public static final int toolbar = R.id.toolbar;
    public static final int bottom_navigation = R.id.bottom_navigation;
    public static final int left_icon = R.id.left_icon;
    public static final int title_text = R.id.title_text;
    public static final int right_icon = R.id.right_icon;

    // the native map screen (search_screen) and the bindings it shares: detail sheet, list sheet
    public static final int list_section = R.id.list_section;
    /**
     * Sheet sections of the native map screen; they are looked up by these ids, not by the mapsweb
     * panel ids further down.
     */
    public static final int detail_section = R.id.detail_section;
    /**
     * menu_button and menuButton are two names, hence two ids. A layout that declares one is not
     * found through the other.
     */
    public static final int menu_button = R.id.menu_button;
    public static final int header_layout = R.id.header_layout;
    public static final int bottom_sheet = R.id.bottom_sheet;
    public static final int logo_image = R.id.logo_image;
    public static final int search_icon = R.id.search_icon;
    public static final int filter_row = R.id.filter_row;
    public static final int navigation_menu = R.id.navigation_menu;
    public static final int results_list = R.id.results_list;
    public static final int search_bar = R.id.search_bar;
    public static final int advanced_search = R.id.advanced_search;
    public static final int category_search = R.id.category_search;
    public static final int toggle_switch = R.id.toggle_switch;
    /**
     * empty_text here and emptyText in the mapsweb group are separate ids.
     */
    public static final int empty_text = R.id.empty_text;
    public static final int header_image = R.id.header_image;
    /**
     * action_button and actionButton differ in the same way.
     */
    public static final int action_button = R.id.action_button;
    public static final int first_icon = R.id.first_icon;
    public static final int second_icon = R.id.second_icon;
    public static final int third_icon = R.id.third_icon;
    public static final int items_list = R.id.items_list;
    public static final int text_one = R.id.text_one;
    public static final int text_two = R.id.text_two;
    public static final int text_three = R.id.text_three;
    public static final int text_four = R.id.text_four;
    public static final int text_five = R.id.text_five;
    public static final int text_six = R.id.text_six;
    public static final int text_seven = R.id.text_seven;
    public static final int text_eight = R.id.text_eight;
    /**
     * recycler_view, recyclerView and resultsRecyclerView are three different ids.
     */
    public static final int recycler_view = R.id.recycler_view;
    public static final int description_text = R.id.description_text;
    public static final int divider_view = R.id.divider_view;
    // pager controls, editable detail sheet, image item, single text
    public static final int close_button = R.id.close_button;
    /**
     * Pager controls: prev_button and next_button belong with view_pager.
     */
    public static final int prev_button = R.id.prev_button;
    public static final int next_button = R.id.next_button;
    public static final int view_pager = R.id.view_pager;
    public static final int actionButton = R.id.actionButton;
    public static final int titleText = R.id.titleText;
    public static final int closeIcon = R.id.closeIcon;
    public static final int shareIcon = R.id.shareIcon;
    public static final int nameInput = R.id.nameInput;
    public static final int noteInput = R.id.noteInput;
    public static final int extrasLayout = R.id.extrasLayout;
    public static final int photo1 = R.id.photo1;
    public static final int photo2 = R.id.photo2;
    public static final int photo3 = R.id.photo3;
    public static final int photo4 = R.id.photo4;
    public static final int menuButton = R.id.menuButton;
    public static final int actionRow = R.id.actionRow;
    public static final int itemList = R.id.itemList;
    public static final int enabledSwitch = R.id.enabledSwitch;
    public static final int alertSwitch = R.id.alertSwitch;
    public static final int subtitleText = R.id.subtitleText;
    public static final int footerText = R.id.footerText;
    public static final int divider = R.id.divider;
    public static final int icon = R.id.icon;
    public static final int footer = R.id.footer;
    /**
     * text_view is its own id, distinct from text_one through text_eight.
     */
    public static final int text_view = R.id.text_view;

    /**
     * Panel controls; panelSearchView and searchView are separate ids.
     */
    public static final int panelBackButton = R.id.panelBackButton;
    public static final int firstFab = R.id.firstFab;
    public static final int secondFab = R.id.secondFab;
    public static final int thirdFab = R.id.thirdFab;
    public static final int fourthFab = R.id.fourthFab;
    public static final int bottomBar = R.id.bottomBar;
    public static final int panelSearchView = R.id.panelSearchView;
    public static final int summaryText = R.id.summaryText;

    // web map, saved places, category list and browse (mapsweb)
    public static final int panel = R.id.panel;
    /**
     * panel and bottomPanel are distinct from bottom_sheet above.
     */
    public static final int bottomPanel = R.id.bottomPanel;
    public static final int backButton = R.id.backButton;
    public static final int map = R.id.map;
    public static final int navigation = R.id.navigation;
    public static final int searchView = R.id.searchView;
    public static final int advancedSearch = R.id.advancedSearch;
    public static final int categorySearch = R.id.categorySearch;
    public static final int resultsRecyclerView = R.id.resultsRecyclerView;
    public static final int emptyText = R.id.emptyText;
    /**
     * An R.id value, not the R.layout.savedLocations of res.LayoutIds; the two share a name but
     * are different resources with different values.
     */
    public static final int savedLocations = R.id.savedLocations;
    public static final int appBar = R.id.appBar;
    public static final int firstButton = R.id.firstButton;
    public static final int secondButton = R.id.secondButton;
    public static final int guideline = R.id.guideline;
    public static final int recyclerView = R.id.recyclerView;
}
