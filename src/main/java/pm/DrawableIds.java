package pm;

import hk.org.ha.hago.R;

/** The map screens' view drawables (com/melravex/ui): the ids aapt gives them. */
public final class DrawableIds {
    /**
     * Not instantiable: this class only holds R.drawable ids.
     */
    private DrawableIds() {}

    public static final int checked = R.drawable.category_checked;
    public static final int unchecked = R.drawable.category_unchecked;
    public static final int placeholder = R.drawable.map_icon_placeholder;
}
