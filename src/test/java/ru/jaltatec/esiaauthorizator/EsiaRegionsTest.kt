package ru.jaltatec.esiaauthorizator

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.core.networking.apiVersion
import ru.jaltatec.app.ui.login.appGson
import ru.jaltatec.app.ui.login.view.LoginActivity
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.esiaauthorizator.data.EsiaRegion
import ru.jaltatec.esiaauthorizator.data.TaskId
import ru.jaltatec.esiaauthorizator.view.EsiaAuthorizationActivity
import ru.jaltatec.esiaauthorizator.view.EsiaAuthorizationFragment
import ru.jaltatec.esiaauthorizator.view.EsiaRegionsFragment
import ru.jaltatec.esiaauthorizator.view.EsiaSelectedRegionFragment
import ru.jaltatec.app.R as AppR

/**
 * J6: the regions are searched by name, a picked one is signed in with (the task id read from its pages is checked and
 * handed back), and the remembered one is refreshed from the server.
 */
@RunWith(RobolectricTestRunner::class)
class EsiaRegionsTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val app = RuntimeEnvironment.getApplication() as DnevnikApp
    private val tashkent = EsiaRegion(1, "https://esia.example/1", "Tashkent")
    private val samarkand = EsiaRegion(2, "https://esia.example/2", "Samarkand")
    private val unnamed = EsiaRegion(3, "https://esia.example/3")
    private val backend = TestBackend()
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
        backend.answers["/mobile/$apiVersion/authorizations/esia/regions"] = """{"regions": ${appGson.toJson(regions)}}"""
        app.api = backend.api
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
    fun regionsAreSearchedByNameAndAPickedRegionIsSignedInWithUntilAPageHoldsTheTaskId() {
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

        // The sign-in screen reads the markup of each page its web view loads (handed back as a JSON string literal).
        val signIn = shown().requireView()
        val webView = signIn.findViewById<WebView>(R.id.webView)
        val progress = signIn.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        val foreground = signIn.findViewById<View>(R.id.foregroundContainer)
        backend.answers["/task/status"] = """{"taskStatus": 3}"""
        fun load(markup: String) {
            shadowOf(webView).webViewClient.run {
                onPageStarted(webView, "https://esia.example/2", null)
                onPageFinished(webView, "https://esia.example/2")
            }
            shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(appGson.toJson(markup))
        }
        load("<html><body>Sign in</body></html>")
        assertFalse(progress.isRefreshing)
        assertEquals(View.GONE, foreground.visibility)
        assertEquals(listOf("GET /mobile/$apiVersion/authorizations/esia/regions"), backend.calls())

        // A page holding the task id covers the screen and checks the task; completed, its id goes back to the login.
        load("""<html><body>{"taskId":"task-17"}</body></html>""")
        assertEquals(View.VISIBLE, foreground.visibility)
        assertEquals("GET /task/status?taskId=task-17", backend.calls()[1])
        assertEquals(Activity.RESULT_OK, shadowOf(esia).resultCode)
        assertEquals(TaskId("task-17"), shadowOf(esia).resultIntent.getSerializableExtra("taskId"))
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
