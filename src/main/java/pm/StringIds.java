package pm;

import hk.org.ha.hago.R;

/** The map screens' view strings (com/melravex/ui): the ids aapt gives them. */
public final class StringIds {
    /**
     * Holds only constants and is never instantiated.
     */
    private StringIds() {}

    /**
     * Each constant is read from R, so renaming the string resource renames the R field this line
     * uses.
     */
    public static final int summary = R.string.summary;
    public static final int searchHint = R.string.searchHint;
    public static final int infoMessage = R.string.infoMessage;
    public static final int noResults = R.string.noResults;
}
