/*
 * Binds the search screen, a CoordinatorLayout, into typed fields, two of which are themselves
 * bindings. The list section becomes a NestedListBinding and the detail section a
 * DetailContentBinding. bind finds each section's root view by id and binds it at once, then looks
 * up thirteen more views, ending with the empty-state text. inflate creates the layout from
 * LayoutIds.search_screen, optionally attaches it, then calls bind. A failure anywhere, including
 * inside a section's own bind, surfaces as one NullPointerException naming one missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvetro.sdk.views.ResizeableTextView;
import com.melravex.ui.advancedSearch.AdvancedSearchView;
import com.melravex.ui.category.CategorySearchView;
import com.melravex.ui.navigation.NavigationView;

import res.LayoutIds;
import res.ViewIds;

public final class SearchScreenBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * Holds a binding, not a view. Its root view is listSection.getRoot(), and its children are
     * reached through its own fields.
     */
    public final NestedListBinding listSection;

    /**
     * Also a nested binding; detailSection.getRoot() is the NestedScrollView found at
     * detail_section.
     */
    public final DetailContentBinding detailSection;

    public final ImageButton menuButton;

    public final ConstraintLayout headerLayout;

    public final FrameLayout bottomSheet;

    public final ImageView logoImage;

    public final ImageView searchIcon;

    public final LinearLayout filterRow;

    public final NavigationView navigationMenu;

    public final RecyclerView resultsList;

    /**
     * This is the AppCompat SearchView, not android.widget.SearchView. The view at search_bar must
     * be of this class, or the cast in bind throws ClassCastException.
     */
    public final SearchView searchBar;

    public final AdvancedSearchView advancedSearch;

    public final CategorySearchView categorySearch;

    public final Switch toggleSwitch;

    public final ResizeableTextView emptyText;

    /**
     * Receives already built section bindings rather than their root views; only bind calls it.
     */
    private SearchScreenBinding(
            CoordinatorLayout rootView,
            NestedListBinding listSection,
            DetailContentBinding detailSection,
            ImageButton menuButton,
            ConstraintLayout headerLayout,
            FrameLayout bottomSheet,
            ImageView logoImage,
            ImageView searchIcon,
            LinearLayout filterRow,
            NavigationView navigationMenu,
            RecyclerView resultsList,
            SearchView searchBar,
            AdvancedSearchView advancedSearch,
            CategorySearchView categorySearch,
            Switch toggleSwitch,
            ResizeableTextView emptyText) {

        this.rootView = rootView;
        this.listSection = listSection;
        this.detailSection = detailSection;
        this.menuButton = menuButton;
        this.headerLayout = headerLayout;
        this.bottomSheet = bottomSheet;
        this.logoImage = logoImage;
        this.searchIcon = searchIcon;
        this.filterRow = filterRow;
        this.navigationMenu = navigationMenu;
        this.resultsList = resultsList;
        this.searchBar = searchBar;
        this.advancedSearch = advancedSearch;
        this.categorySearch = categorySearch;
        this.toggleSwitch = toggleSwitch;
        this.emptyText = emptyText;
    }

    /**
     * The sections come first: list_section is found and bound, then detail_section, before any
     * direct child is searched. The remaining thirteen views follow in field declaration order.
     */
    public static SearchScreenBinding bind(View view) {

        int id = ViewIds.list_section;
        // Looked up as a plain View. Its type is checked only when NestedListBinding.bind casts it
        // to NestedScrollView.
        View listSection = ViewBindings.findChildViewById(view, id);
        if (listSection != null) {

            // Bound before detail_section is even searched. If a view inside the list section is
            // missing, NestedListBinding.bind throws its own NullPointerException naming that
            // inner id. This method then never reaches its own throw, and the rest of the screen
            // goes unchecked.
            NestedListBinding listBinding = NestedListBinding.bind(listSection);

            id = ViewIds.detail_section;
            View detailSection = ViewBindings.findChildViewById(view, id);
            if (detailSection != null) {

                // Same rule as the list section: a missing child of the detail section, such as
                // one of its text views, throws from DetailContentBinding.bind with that child's
                // id.
                DetailContentBinding detailBinding =
                        DetailContentBinding.bind(detailSection);

                // From here on each id is stored in id before its lookup, so a null result leaves
                // the shared throw below with the id to report.
                id = ViewIds.menu_button;
                ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                if (menuButton != null) {

                    id = ViewIds.header_layout;
                    ConstraintLayout headerLayout =
                            (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (headerLayout != null) {

                        id = ViewIds.bottom_sheet;
                        FrameLayout bottomSheet =
                                (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (bottomSheet != null) {

                            id = ViewIds.logo_image;
                            ImageView logoImage =
                                    (ImageView) ViewBindings.findChildViewById(view, id);
                            if (logoImage != null) {

                                id = ViewIds.search_icon;
                                ImageView searchIcon =
                                        (ImageView) ViewBindings.findChildViewById(view, id);
                                if (searchIcon != null) {

                                    id = ViewIds.filter_row;
                                    LinearLayout filterRow =
                                            (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (filterRow != null) {

                                        id = ViewIds.navigation_menu;
                                        NavigationView navigationMenu =
                                                (NavigationView) ViewBindings.findChildViewById(view, id);
                                        if (navigationMenu != null) {

                                            id = ViewIds.results_list;
                                            RecyclerView resultsList =
                                                    (RecyclerView) ViewBindings.findChildViewById(view, id);
                                            if (resultsList != null) {

                                                id = ViewIds.search_bar;
                                                SearchView searchBar =
                                                        (SearchView) ViewBindings.findChildViewById(view, id);
                                                if (searchBar != null) {

                                                    id = ViewIds.advanced_search;
                                                    AdvancedSearchView advancedSearch =
                                                            (AdvancedSearchView) ViewBindings.findChildViewById(view, id);
                                                    if (advancedSearch != null) {

                                                        id = ViewIds.category_search;
                                                        CategorySearchView categorySearch =
                                                                (CategorySearchView) ViewBindings.findChildViewById(view, id);
                                                        if (categorySearch != null) {

                                                            id = ViewIds.toggle_switch;
                                                            Switch toggleSwitch =
                                                                    (Switch) ViewBindings.findChildViewById(view, id);
                                                            if (toggleSwitch != null) {

                                                                id = ViewIds.empty_text;
                                                                ResizeableTextView emptyText =
                                                                        (ResizeableTextView) ViewBindings.findChildViewById(view, id);

                                                                if (emptyText != null) {

                                                                    // Reached only after all fifteen fields are found.
                                                                    // The root cast to CoordinatorLayout happens here,
                                                                    // last of all.
                                                                    return new SearchScreenBinding(
                                                                            (CoordinatorLayout) view,
                                                                            listBinding,
                                                                            detailBinding,
                                                                            menuButton,
                                                                            headerLayout,
                                                                            bottomSheet,
                                                                            logoImage,
                                                                            searchIcon,
                                                                            filterRow,
                                                                            navigationMenu,
                                                                            resultsList,
                                                                            searchBar,
                                                                            advancedSearch,
                                                                            categorySearch,
                                                                            toggleSwitch,
                                                                            emptyText
                                                                    );
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: both sections bind and the menu button, header and bottom sheet are found, but
        // logo_image is absent. The fourth direct lookup returns null with id equal to
        // ViewIds.logo_image, and the message names that resource.
        String missingId = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * The one-argument form uses no parent and no attachment, so the layout root's layout_
     * attributes get no container to turn them into params.
     */
    public static SearchScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and attaches with addView only when asked, so bind always receives the
     * layout's own CoordinatorLayout root. parent must be non-null when attachToParent is true.
     */
    public static SearchScreenBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {

        View root = inflater.inflate(LayoutIds.search_screen, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        // If bind throws, the root has already been added to parent whenever attachToParent was
        // true.
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
