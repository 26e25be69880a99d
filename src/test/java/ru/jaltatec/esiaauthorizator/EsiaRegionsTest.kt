package ru.jaltatec.esiaauthorizator

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.ui.login.appGson
import ru.jaltatec.app.ui.login.view.LoginActivity
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.esiaauthorizator.data.EsiaRegion
import ru.jaltatec.esiaauthorizator.view.EsiaAuthorizationActivity
import ru.jaltatec.esiaauthorizator.view.EsiaAuthorizationFragment
import ru.jaltatec.esiaauthorizator.view.EsiaRegionsFragment
import ru.jaltatec.esiaauthorizator.view.EsiaSelectedRegionFragment
import ru.jaltatec.app.R as AppR

/** J6: the regions are searched by name, a picked one is signed in with, and the remembered one is refreshed from the server. */
@RunWith(RobolectricTestRunner::class)
class EsiaRegionsTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val app = RuntimeEnvironment.getApplication() as DnevnikApp
    private val tashkent = EsiaRegion(1, "https://esia.example/1", "Tashkent")
    private val samarkand = EsiaRegion(2, "https://esia.example/2", "Samarkand")
    private val unnamed = EsiaRegion(3, "https://esia.example/3")
    private lateinit var esia: EsiaAuthorizationActivity

    /** The ESIA storage outlives the app of each test. */
    @After
    fun forgetTheRegion() = Storage.removeEsiaRegion()

    /**
     * Starts the ESIA activity as the login screen does (its ESIA button, hidden in this build, tapped) with the app's
     * API (which the activity's screens reach through the app) answering [regions].
     */
    private fun startEsia(regions: List<EsiaRegion>?): Fragment {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        login.supportFragmentManager.findFragmentById(AppR.id.login_nav_host)!!.childFragmentManager.fragments.last()
            .requireView().findViewById<View>(AppR.id.esiaAuthorizationContainer).performClick()
        val started = Robolectric.buildActivity(EsiaAuthorizationActivity::class.java, shadowOf(login).nextStartedActivityForResult.intent)
        // The app hands the ESIA screens its API again as the activity is created: from then on the backend answers.
        started.create()
        app.api = TestBackend { """{"regions": ${appGson.toJson(regions)}}""" }.api
        esia = started.start().postCreate(null).resume().visible().get()
        return shown()
    }

    private fun shown(): Fragment {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return esia.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
    }

    /** The texts of the regions screen's rows. */
    private fun rows() = shown().requireView().findViewById<RecyclerView>(R.id.regionsRecyclerView).children
        .map { (it.findViewById<TextView>(R.id.regionName) ?: it.findViewById(R.id.text)).text.toString() }.toList()

    /** The page the sign-in screen loads. */
    private fun signInPage() = shadowOf((shown() as EsiaAuthorizationFragment).requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl

    @Test
    fun regionsAreSearchedByNameAndAPickedRegionIsSignedInWithAndRemembered() {
        assertTrue(startEsia(listOf(tashkent, samarkand, unnamed)) is EsiaRegionsFragment)
        val header = esia.getString(R.string.esia_support_regions)
        assertEquals(listOf(header, "Tashkent", "Samarkand", "null"), rows())

        val search = esia.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).apply { expandActionView() }
        (search.actionView as SearchView).setQuery("sAm", false)
        // A region without a name is never filtered out.
        assertEquals(listOf(header, "Samarkand", "null"), rows())

        val list = shown().requireView().findViewById<RecyclerView>(R.id.regionsRecyclerView)
        list.getChildAt(0).performClick()
        assertTrue(shown() is EsiaRegionsFragment)
        list.getChildAt(1).performClick()
        assertEquals("https://esia.example/2", signInPage())
        assertEquals(samarkand, Storage.getStoredEsiaRegion())
    }

    @Test
    fun noRegionsSaysTheSignInIsUnavailableInTheAppNamedByTheLoginScreen() {
        startEsia(null)
        assertEquals(listOf(esia.getString(R.string.esia_unavailable, esia.getString(AppR.string.app_name))), rows())
    }

    @Test
    fun theRememberedRegionIsRefreshedOrAnotherIsAskedFor() {
        Storage.storeEsiaRegion(EsiaRegion(2, "https://old.example", "Old name"))
        val selected = startEsia(listOf(tashkent, samarkand))
        assertTrue(selected is EsiaSelectedRegionFragment)
        assertEquals("Samarkand", selected.requireView().findViewById<TextView>(R.id.regionName).text.toString())
        assertEquals(samarkand, Storage.getStoredEsiaRegion())
        selected.requireView().findViewById<View>(R.id.continueButton).performClick()
        assertEquals("https://esia.example/2", signInPage())

        // The region is gone from the server: the user picks another one.
        assertTrue(startEsia(listOf(tashkent)) is EsiaRegionsFragment)
        assertEquals(listOf(esia.getString(R.string.esia_support_regions), "Tashkent"), rows())
    }
}
