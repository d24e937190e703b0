package helper

import android.content.Intent
import android.speech.RecognizerIntent
import androidx.fragment.app.Fragment
import com.melravex.ui.advancedSearch.AdvancedSearchView

/** Starts the speech recognizer in the picked language; the fragment gets the result (request 10). */
object LanguageSwitcher {
    @JvmStatic
    fun select(fragment: Fragment, language: AdvancedSearchView.Language) {
        val tag = when (language) {
            AdvancedSearchView.Language.EN -> "en-US"
            AdvancedSearchView.Language.YUE -> "yue-Hant-HK"
            AdvancedSearchView.Language.ZH -> "cmn-Hans-CN"
        }
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, tag)
        fragment.startActivityForResult(intent, 10)
    }
}
