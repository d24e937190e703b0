/*
 * Builds a free-form speech recognition Intent whose language tag comes from the search panel's
 * chosen language. switchLanguage launches it through an ActivityResultLauncher, so the recognized
 * text arrives at that launcher's registered callback.
 */
package data

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.result.ActivityResultLauncher
import com.melravex.ui.advancedSearch.AdvancedSearchView

/** Starts the speech recognizer in the language picked on the search panel. */
object LanguageHelper {
    @JvmStatic
    fun switchLanguage(context: Context, launcher: ActivityResultLauncher<Intent>, lang: AdvancedSearchView.Language) {
        // Only this path adds the calling package extra; recognizerIntent on its own leaves it
        // out.
        launcher.launch(recognizerIntent(lang).putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName))
    }

    /** The recognizer Intent for the picked language (free-form speech). */
    @JvmStatic
    fun recognizerIntent(lang: AdvancedSearchView.Language): Intent {
        // The when is used as a value with no else branch, so a new Language value stops compiling
        // until it gets a tag here.
        val language = when (lang) {
            AdvancedSearchView.Language.EN -> "en-US"
            AdvancedSearchView.Language.YUE -> "yue-Hant-HK"
            AdvancedSearchView.Language.ZH -> "cmn-Hans-CN"
        }
        return Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
    }
}
