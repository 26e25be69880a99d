/*
 * Shows a list dialog of the languages passed in the navigation arguments and returns the chosen
 * language tag to the caller through the fragment result API. Labels are built from each tag's
 * display name. The tap handler indexes back into the same list, so the label order and the tag
 * order must stay aligned. Both picking a language and pressing cancel close the dialog with
 * navigateUp.
 */
package ru.jaltatec.app.ui.main.sections.profile.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.Serializable
import java.util.Locale
import ru.jaltatec.app.R

class SelectLanguageDialogFragment : AppCompatDialogFragment() {

    companion object {
        const val REQUEST_CODE = "select_lang_request_code"
        const val SELECTED_LANGUAGE = "selected_language"
    }

    private val args: SelectLanguageDialogFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val items = args.languagesWrapper.supportedLanguages.mapLanguageTags()
        val builder = activity?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.select_language)
                .setItems(items) { _, selectedItemIndex ->
                    setFragmentResult(
                        REQUEST_CODE,
                        bundleOf(SELECTED_LANGUAGE to args.languagesWrapper.supportedLanguages[selectedItemIndex])
                    )
                    findNavController().navigateUp()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    findNavController().navigateUp()
                }
        }
        // Back presses and outside taps do not dismiss the dialog, so only a list item or the
        // cancel button closes it.
        isCancelable = false
        return builder!!.create()
    }

    private fun List<String>.mapLanguageTags(): Array<String> = map {
        // displayLanguage is rendered in the device's default locale, so the same tag can produce
        // different labels on different devices. Only the first character is title-cased, because
        // some locales return lowercase language names.
        var language = Locale.forLanguageTag(it).displayLanguage
        if (language.isNotEmpty()) {
            language = language[0].let { c -> if (c.isLowerCase()) c.titlecase(Locale.ROOT) else c.toString() } +
                    language.substring(1)
        }
        language
    }.toTypedArray()

    /**
     * Serializable so that the list can travel as a navigation argument.
     */
    data class LanguagesWrapper(val supportedLanguages: List<String>) : Serializable
}
