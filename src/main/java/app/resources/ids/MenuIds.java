package app.resources.ids;

import hk.org.ha.hago.R;

/** The booking screens' menus: the ids that aapt gives the resources in src/main/res. */
public final class MenuIds
{
    /**
     * Holds only constants, so the private constructor keeps the class from being instantiated.
     */
    private MenuIds() {}

    public static final int ha_go_input_user_data = R.menu.ha_go_input_user_data;
    /**
     * mainMenu and main_menu are two different menu resources, so pick by the exact name.
     */
    public static final int mainMenu = R.menu.mainMenu;
    public static final int main_menu = R.menu.main_menu;
    public static final int resubmitReferralMenu = R.menu.resubmitReferralMenu;
}
