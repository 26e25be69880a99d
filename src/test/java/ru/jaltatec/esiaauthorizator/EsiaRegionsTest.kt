package ru.jaltatec.esiaauthorizator

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.ui.login.appGson
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.esiaauthorizator.data.EsiaRegion
import ru.jaltatec.esiaauthorizator.presenter.EsiaRegionsPresenter
import ru.jaltatec.esiaauthorizator.presenter.EsiaSelectedRegionPresenter
import ru.jaltatec.esiaauthorizator.repository.EsiaRegionsRemoteRepositoryImpl
import ru.jaltatec.esiaauthorizator.view.EsiaRegionsView
import ru.jaltatec.esiaauthorizator.view.EsiaSelectedRegionView
import ru.jaltatec.esiaauthorizator.view.adapter.BaseItemAdapter
import ru.jaltatec.esiaauthorizator.view.adapter.StyleableTextItem

/** J6: the regions are searched by name, a picked one is passed on, and the remembered one is refreshed from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EsiaRegionsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val tashkent = EsiaRegion(1, "https://esia.example/1", "Tashkent")
    private val samarkand = EsiaRegion(2, "https://esia.example/2", "Samarkand")
    private val unnamed = EsiaRegion(3, "https://esia.example/3")

    @Before
    fun runRequestsInPlace() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun reset() = RxJavaPlugins.reset()

    /** The regions' repository as the ESIA screens make it, over the app (their ApiProvider) and a backend serving [regions]. */
    private fun serving(regions: List<EsiaRegion>?) = EsiaRegionsRemoteRepositoryImpl(DnevnikApp().apply {
        api = TestBackend { """{"regions": ${appGson.toJson(regions)}}""" }.api
    })

    private fun regionsView(picked: MutableList<EsiaRegion>) = object : EsiaRegionsView {
        override fun displayProgress(visibility: Boolean) = Unit
        override fun displayRegions(adapter: BaseItemAdapter) = Unit
        override fun showError(throwable: Throwable) { throw throwable }
        override fun logViewAction(view: View) = Unit
        override fun regionSelected(region: EsiaRegion) { picked += region }
        override fun getAppName() = "Diary"
        override fun getContext(): Context = this@EsiaRegionsTest.context
    }

    @Test
    fun regionsAreSearchedByNameAndOnlyARegionIsPicked() {
        val picked = mutableListOf<EsiaRegion>()
        val presenter = EsiaRegionsPresenter(null, serving(listOf(tashkent, samarkand, unnamed)))
        presenter.onAttachView(regionsView(picked))
        shadowOf(Looper.getMainLooper()).idle()

        presenter.filterChanged("sAm")
        val header = presenter.adapter.items.first() as StyleableTextItem
        assertEquals(context.getString(R.string.esia_support_regions), header.text)
        // A region without a name is never filtered out.
        assertEquals(listOf(samarkand, unnamed), presenter.adapter.items.drop(1))

        presenter.baseItemClick(header, null)
        presenter.baseItemClick(samarkand, null)
        assertEquals(listOf(samarkand), picked)
    }

    @Test
    fun noRegionsSaysTheSignInIsUnavailable() {
        val presenter = EsiaRegionsPresenter(null, serving(null))
        presenter.onAttachView(regionsView(mutableListOf()))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(context.getString(R.string.esia_unavailable, "Diary")),
            presenter.adapter.items.map { (it as StyleableTextItem).text }
        )
    }

    @Test
    fun theRememberedRegionIsRefreshedOrAnotherIsAskedFor() {
        Storage.init(context)
        Storage.storeEsiaRegion(EsiaRegion(2, "https://old.example", "Old name"))
        val shown = mutableListOf<Any>()
        val view = object : EsiaSelectedRegionView {
            override fun displayRegionInfo(newRegion: EsiaRegion) { shown += newRegion }
            override fun displayProgress(visibility: Boolean) = Unit
            override fun showError(throwable: Throwable) { throw throwable }
            override fun selectRegion() { shown += "select" }
            override fun regionSelected(region: EsiaRegion) { shown += "picked" to region }
        }

        val presenter = EsiaSelectedRegionPresenter(null, serving(listOf(tashkent, samarkand)))
        presenter.onAttachView(view)
        shadowOf(Looper.getMainLooper()).idle()
        presenter.continueWithExistsRegion()
        assertEquals(listOf(samarkand, "picked" to samarkand), shown)
        assertEquals(samarkand, Storage.getStoredEsiaRegion())

        // The region is gone from the server: the user picks another one.
        shown.clear()
        val other = EsiaSelectedRegionPresenter(null, serving(listOf(tashkent)))
        other.onAttachView(view)
        shadowOf(Looper.getMainLooper()).idle()
        other.continueWithExistsRegion()
        assertEquals(listOf<Any>("select"), shown)
        Storage.removeEsiaRegion()
    }
}
