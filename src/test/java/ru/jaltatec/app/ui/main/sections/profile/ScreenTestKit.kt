package ru.jaltatec.app.ui.main.sections.profile

import android.accounts.AccountManager
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import android.os.Bundle
import org.robolectric.Robolectric
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import ru.jaltatec.app.R
import ru.jaltatec.app.core.account.AccountHelper
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.ui.login.RecordingBackend
import ru.jaltatec.app.ui.login.bodyText

/**
 * The backend of the profile, payment and tracker screen tests: the real API declarations over
 * Retrofit, the network replaced by [answer], which gives the JSON body for a request (null: HTTP 500).
 */
class JsonBackend(answer: (Request) -> String?) {
    private val backend = RecordingBackend { request -> answer(request)?.let { 200 to it } ?: (500 to "{}") }
    val sent = backend.sent
    val api: DnevnikApi = backend.api
}

fun Request.json(): JsonObject = JsonParser.parseString(bodyText()).asJsonObject

fun trampolineSchedulers() {
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
}

fun resetSchedulers() {
    RxJavaPlugins.reset()
    RxAndroidPlugins.reset()
}

val testContext: Context get() = RuntimeEnvironment.getApplication()

/** The app's settings over empty preferences of the given name, holding the signed-in user's context if given. */
fun testSettings(name: String, userContextJson: String? = null) =
    StorageImpl(testContext.getSharedPreferences(name, Context.MODE_PRIVATE).also { it.edit().clear().commit() }).apply {
        userContextJson?.let { storeUserContext(Gson().fromJson(it, UserContextResponse::class.java)) }
    }

fun retryManager(settings: StorageImpl) =
    RetryManager(testContext, AccountHelper(testContext, settings), AccountManager.get(testContext), settings)

/** A started screen lifecycle for presenters that take one. */
fun startedLifecycle(): Lifecycle = object : LifecycleOwner {
    override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.STARTED }
}.lifecycle

/** Stands in for the fragment and dialog navigators of the app's graph: records the destinations opened. */
class RecordingNavigator(private val name: String, private val opened: MutableList<Pair<Int, Bundle?>>) : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(name)
    override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?): NavDestination {
        opened.add(destination.id to args)
        return destination
    }
    override fun popBackStack() = true
}

/**
 * Shows [fragment] in an AppCompat activity (as MainActivity is one) whose content has the app's main
 * navigation graph; returns the destinations (id and arguments) it then opens.
 */
fun showInMainGraph(fragment: Fragment): List<Pair<Int, Bundle?>> {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
    val opened = mutableListOf<Pair<Int, Bundle?>>()
    val navController = NavHostController(activity).apply {
        navigatorProvider.addNavigator("fragment", RecordingNavigator("fragment", opened))
        navigatorProvider.addNavigator("dialog", RecordingNavigator("dialog", opened))
        setGraph(R.navigation.main_navigation_graph)
    }
    opened.clear()
    val content = activity.findViewById<android.view.View>(android.R.id.content)
    Navigation.setViewNavController(content, navController)
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return opened
}
