package app

import java.util.Locale

/** The current UI locale of the map screens. */
object LanguageSettings {
    /**
     * Taken from the device default on first use; later device changes do not update it.
     */
    @JvmStatic
    var locale: Locale = Locale.getDefault()
}
