package ru.jaltatec.app.core

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider
import ru.jaltatec.app.core.utils.NewContentIndicatorsProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoreRulesTest {

    @Test
    fun appLanguagesAreSentAsBackendCultures() {
        assertEquals("uz-Latn-UZ", mapLanguageTagToBackendLocaleTag("uz"))
        assertEquals("ru-RU", mapLanguageTagToBackendLocaleTag("ru"))
        // A language the backend table does not know goes as it is.
        assertEquals("kk", mapLanguageTagToBackendLocaleTag("kk"))
    }

    @Test
    fun localeConfigListsTheAppLanguagesInOrder() {
        // MainActivity picks the system language only if it is listed here, and the profile shows
        // the language button only for more than one entry.
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals(listOf("uz", "ru", "en"), resources.getXml(R.xml.locale_config).fetchSupportedLanguages().toList())
    }

    @Test
    fun longLocationDayIsCutIntoFiveOrderedChunks() {
        // LocationGroupViewHolder keeps the edges and the middle of each chunk, so every chunk
        // of a 13+ point day must be non-empty and the order kept.
        val points = (1..14).toList()
        val chunks = points.divideOnChunks(5)
        assertEquals(5, chunks.size)
        assertEquals(points, chunks.flatten())
        assertFalse(chunks.any { it.size !in 2..3 })
        assertEquals(5, listOf(4, 5, 6).middle())
    }

    @Test
    fun readMarkClearsOnlyItsOwnBadge() {
        val provider: INewContentIndicatorsProvider = NewContentIndicatorsProvider()
        // Nothing is known yet, so nothing is emitted.
        provider.removeMarkId(1)
        assertFalse(provider.newMarksIdsSubject.hasValue())
        provider.updateMarksIds(listOf(1L, 2L, 1L))
        provider.removeMarkId(1)
        assertEquals(listOf(2L, 1L), provider.newMarksIdsSubject.value)
    }

    @Test
    fun presenterDropsOnlyTheViewWhoseLifecycleEnded() {
        val presenter = object : BasePresenter<CoreView>() {}
        val (oldView, oldLifecycle) = screen()
        val (newView, newLifecycle) = screen()
        presenter.onAttachView(oldView, oldLifecycle)
        // After a rotation the new screen attaches before the old one is destroyed.
        presenter.onAttachView(newView, newLifecycle)
        oldLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        assertSame(newView, presenter.view)
        newLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        assertNull(presenter.view)
    }

    private fun screen(): Pair<CoreView, LifecycleRegistry> {
        val view = object : CoreView {
            override fun getContext(): Context? = null
            override fun showError(throwable: Throwable) = Unit
            override fun displayProgress(visibility: Boolean) = Unit
        }
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        return view to owner.registry
    }
}
