/*
 * Sets up process-wide state for the app. It builds the dependency component and injects its own
 * fields before the base context is attached. Then onCreate configures Firebase, the stored night
 * mode, the RxJava error handler, analytics and the authorization library's storage. It also
 * serves as network provider and remote logger for the authorization screens, passing each call to
 * the injected api or to Log.
 */
package ru.jaltatec.app.ui.main.general

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.facebook.stetho.Stetho
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import ru.jaltatec.app.core.di.components.DaggerDnevnikAppComponent
import ru.jaltatec.app.core.di.components.DnevnikAppComponent
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.esiaauthorizator.Storage
import ru.jaltatec.esiaauthorizator.data.EsiaCredentials
import ru.jaltatec.esiaauthorizator.data.EsiaLoginResponse
import ru.jaltatec.esiaauthorizator.data.EsiaRegionsResponse
import ru.jaltatec.esiaauthorizator.data.LinkedUsersResponse
import ru.jaltatec.esiaauthorizator.data.TaskStatus
import ru.jaltatec.esiaauthorizator.data.wrappers.EsiaTaskWrapper
import ru.jaltatec.esiaauthorizator.view.ApiProvider
import ru.jaltatec.esiaauthorizator.view.EsiaAuthorizationActivity
import ru.jaltatec.esiaauthorizator.view.RemoteLogger

class DnevnikApp : MultiDexApplication(), ApiProvider, RemoteLogger {
    @Inject
    lateinit var api: DnevnikApi
    @Inject
    lateinit var settingsRepository: SettingsRepository

    /**
     * Process-wide holders. They are reachable without a Context, and those set at startup stay
     * valid for the life of the process.
     */
    companion object {
        /**
         * A BehaviorSubject hands its latest value to each new subscriber. Until the first onNext,
         * subscribers receive nothing.
         */
        val dayBookDateSubject: BehaviorSubject<Long> = BehaviorSubject.create()
        lateinit var app: DnevnikApp
        /**
         * Reads app, so calling it before onCreate has assigned it throws
         * UninitializedPropertyAccessException.
         */
        val instance: DnevnikApp
            get() = app

        /**
         * Set in attachBaseContext, which runs before onCreate, so other classes may read it from
         * that point on.
         */
        lateinit var appComponent: DnevnikAppComponent
        /**
         * Held only in memory, so it starts false again whenever the process is restarted.
         */
        var blockerMarkScreenWasShown: Boolean = false
    }

    /**
     * The component is built and the fields injected here, before super, so settingsRepository is
     * ready when onCreate reads it. Swapping the first two calls would inject from an unset
     * component.
     */
    override fun attachBaseContext(base: Context) {
        initAppComponent(base)
        appComponent.inject(this)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        FirebaseApp.initializeApp(this)
        // Assigned only after super.onCreate and Firebase setup, so anything reading instance
        // earlier in this method would fail.
        app = this
        // A null mode leaves AppCompat's own default untouched.
        settingsRepository.defaultNightMode?.let { mode ->
            AppCompatDelegate.setDefaultNightMode(mode)
        }
        // Replaces RxJava's default handling, which rethrows errors that no subscriber can
        // receive, so such errors are printed instead of ending the process.
        RxJavaPlugins.setErrorHandler { error -> error.printStackTrace() }

        initYandexMetrica()
        FirebaseAnalytics.getInstance(applicationContext).setAnalyticsCollectionEnabled(true)

        // Initialised once with the application context, which outlives any single activity.
        Storage.init(applicationContext)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Before each authorization activity is created, member injection runs again,
                // reassigning api and settingsRepository from the component that the ApiProvider
                // calls below rely on.
                if(activity is EsiaAuthorizationActivity)
                    appComponent.inject(this@DnevnikApp)

            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun initAppComponent(context: Context) {
        appComponent = DaggerDnevnikAppComponent.factory().create(context)
    }

    private fun initYandexMetrica() {
        val configBuilder = YandexMetricaConfig
            .newConfigBuilder("YOUR_APPMETRICA_API_KEY")
        val config = configBuilder.build()

        YandexMetrica.activate(this.applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }

    private fun initStetho() {
        val context: Context = this
        val initializerBuilder = Stetho.newInitializerBuilder(context)
        initializerBuilder.enableWebKitInspector(Stetho.defaultInspectorModulesProvider(context))
        initializerBuilder.enableDumpapp(Stetho.defaultDumperPluginsProvider(context))
        Stetho.initialize(initializerBuilder.build())
    }

    /**
     * Each ApiProvider method passes its argument unchanged to the same-named api call and returns
     * that Single as is, leaving threading and error handling to the subscriber.
     */
    override fun getEsiaTaskStaus(taskId: String): Single<TaskStatus> {
        return api.getEsiaTaskStaus(taskId)
    }

    override fun authorizationEsiaInfo(esiaCredentials: EsiaCredentials): Single<EsiaLoginResponse> {
        return api.authorizationEsiaInfo(esiaCredentials)
    }

    override fun getAvailableEsiaRegions(): Single<EsiaRegionsResponse> {
        return api.getAvailableEsiaRegions()
    }

    override fun getLinkedUsers(taskWrapper: EsiaTaskWrapper): Single<LinkedUsersResponse> {
        return api.getLinkedUsers(taskWrapper)
    }


    override fun logViewAction(rootClass: Class<Any>, view: View) {
        Log.logViewAction(rootClass, view)
    }

    /**
     * Wraps the class in a one-off MetricsScreen whose name is Class.name, the fully qualified
     * class name, before handing it to Log.
     */
    override fun logScreen(screen: Class<Any>, context: Context) {
        Log.logScreen(object : Log.MetricsScreen {
            override val name: String = screen.name
        }, context)
    }
}
