package ru.jaltatec.app.start

import android.app.LocaleManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLocaleManager

/**
 * The system's part of per-app languages (Android 13+), which Robolectric leaves out: its LocaleManager
 * only stores the app's locales. As Android does, the locales set (the system's when none) become the
 * default locale and the configuration of the app's resources, and each living activity shown in
 * another language is recreated in the new one. Named in robolectric.properties of this package, so
 * the start and the drive runs have it; a test names it in its @Config.
 */
@Implements(value = LocaleManager::class, minSdk = 33)
class HostLocaleManager : ShadowLocaleManager() {

    @Implementation
    override fun setApplicationLocales(packageName: String, locales: LocaleList) {
        super.setApplicationLocales(packageName, locales)
        val applied = if (locales.isEmpty) Resources.getSystem().configuration.locales else locales
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        val shownInOtherLanguage = Stage.values().filter { it != Stage.DESTROYED }
            .flatMap { monitor.getActivitiesInStage(it) }
            .filter { it.resources.configuration.locales[0].language != applied[0].language }
        LocaleList.setDefault(applied)
        RuntimeEnvironment.getApplication().resources.withLocales(applied)
        shownInOtherLanguage.forEach {
            it.resources.withLocales(applied)
            it.recreate()
        }
    }

    private fun Resources.withLocales(locales: LocaleList) =
        updateConfiguration(Configuration(configuration).apply { setLocales(locales) }, displayMetrics)
}
