/*
 * Base activity that fills its injected services from the app-wide component, ties the account
 * helper to its lifecycle, logs each screen on resume and disposes its Rx subscriptions on
 * destroy.
 */
package ru.jaltatec.app.core.activities

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import ru.jaltatec.app.core.account.AccountHelper
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.ui.main.general.DnevnikApp

abstract class CoreActivity : AppCompatActivity, Log.MetricsScreen {

    @Inject
    lateinit var accountHelper: AccountHelper

    @Inject
    lateinit var api: DnevnikApi

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var retryManager: RetryManager

    val compositeDisposable = CompositeDisposable()

    constructor() : super()

    constructor(layoutRes: Int) : super(layoutRes)

    /**
     * Injection runs here, before onCreate, so the lateinit fields are already set by the time any
     * subclass's onCreate reads them.
     */
    override fun attachBaseContext(base: Context) {
        DnevnikApp.appComponent.inject(this)
        super.attachBaseContext(base)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountHelper.attachLifecycle(this)
    }

    override fun onResume() {
        super.onResume()
        Log.logScreen(this, this)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Once disposed, a CompositeDisposable disposes anything added later at once, so
        // subscriptions must not be added after onDestroy.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
