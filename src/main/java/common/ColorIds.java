package common;

import hk.org.ha.hago.R;

/** The booking screens' colours: the ids that aapt gives the resources in src/main/res. */
public final class ColorIds
{
    /**
     * Holds only constants; the private constructor stops anyone making an instance.
     */
    private ColorIds() {}

    public static final int dialog_title_color = R.color.dialog_title_color;
    public static final int notice_title_text = R.color.notice_title_text;
}
