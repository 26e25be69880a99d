package ru.jaltatec.app.core

import android.content.Context
import android.content.res.Configuration
import android.content.res.XmlResourceParser
import java.util.Locale
import org.xmlpull.v1.XmlPullParser

private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"

/**
 * Backend culture for each app language; a language not listed is sent as it is.
 */
private val backendLocaleTags = mapOf(
    "uz" to "uz-Latn-UZ",
    "ru" to "ru-RU",
    "en" to "en-US"
)

/**
 * The language tags (android:name of each <locale>) of a locale-config XML, in file order. The
 * parser is closed afterwards.
 */
fun XmlResourceParser.fetchSupportedLanguages(): Set<String> {
    val languages = linkedSetOf<String>()
    try {
        var event = eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && name == "locale") {
                getAttributeValue(ANDROID_NAMESPACE, "name")?.let { languages.add(it) }
            }
            event = next()
        }
    } finally {
        close()
    }
    return languages
}

@JvmName("supportedLanguagesOf")
fun fetchSupportedLanguages(parser: XmlResourceParser): Set<String> = parser.fetchSupportedLanguages()

/**
 * Maps an app language tag ("uz", "ru", ...) to the culture the backend expects in
 * /users/{userId}/cultures/{culture}.
 */
fun mapLanguageTagToBackendLocaleTag(languageTag: String): String {
    val language = Locale.forLanguageTag(languageTag).language
    return backendLocaleTags[language] ?: languageTag
}

/**
 * Applies the locale to this context's resources and makes it the default, for systems without
 * per-app languages.
 */
fun Context.updateResourcesLocale(locale: Locale) {
    Locale.setDefault(locale)
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    @Suppress("DEPRECATION")
    resources.updateConfiguration(configuration, resources.displayMetrics)
}
