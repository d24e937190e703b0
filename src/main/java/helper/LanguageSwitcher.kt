package helper

import androidx.fragment.app.Fragment
import com.melravex.ui.advancedSearch.AdvancedSearchView
import data.LanguageHelper

/** Starts the speech recognizer in the picked language; the fragment gets the result (request 10). */
object LanguageSwitcher {
    @JvmStatic
    fun select(fragment: Fragment, language: AdvancedSearchView.Language) {
        // The fragment's onActivityResult must check request code 10 to read the recognized text.
        fragment.startActivityForResult(LanguageHelper.recognizerIntent(language), 10)
    }
}
