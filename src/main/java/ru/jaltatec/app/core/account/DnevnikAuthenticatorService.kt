/*
 * Bound service through which the platform reaches the authenticator. onCreate initializes
 * Firebase, injects dnevnikApi and settingsRepository, and only then builds the authenticator from
 * them, because the lateinit fields fail if read before injection; onBind hands out that
 * authenticator's binder.
 */
package ru.jaltatec.app.core.account

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.firebase.FirebaseApp
import javax.inject.Inject
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.general.DnevnikApp

open class DnevnikAuthenticatorService : Service() {
    @Inject
    lateinit var dnevnikApi: DnevnikApi
    private lateinit var dnevnikAuthenticator: DnevnikAuthenticator
    @Inject
    lateinit var settingsRepository: SettingsRepository


    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        DnevnikApp.appComponent.inject(this)
        dnevnikAuthenticator = DnevnikAuthenticator(dnevnikApi, this, settingsRepository)
    }

    override fun onBind(intent: Intent): IBinder? {
        return dnevnikAuthenticator.iBinder
    }

}
