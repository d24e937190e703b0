package app.resources.ids;

import hk.org.ha.hago.R;

/** The booking screens' styles: the ids that aapt gives the resources in src/main/res. */
public final class StyleIds
{
    /**
     * Holds only constants, so the private constructor keeps the class from being instantiated.
     */
    private StyleIds() {}

    public static final int alertDialogTheme = R.style.alertDialogTheme;
    public static final int choiceDialogTheme = R.style.choiceDialogTheme;
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int progress_dialog_theme = R.style.progress_dialog_theme;
    /**
     * wait_time_number and wait_time_unit are separate styles, each applied by whoever uses it.
     */
    public static final int wait_time_number = R.style.wait_time_number;
    public static final int wait_time_unit = R.style.wait_time_unit;
}
