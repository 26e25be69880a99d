package ru.jaltatec.app.start

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/**
 * The host's part of services, which Robolectric leaves out: a service of the app's manifest that the app starts
 * is created once and handed each start on the main thread, and one it binds is bound to its own binder with its
 * component, as Android does (Robolectric hands a bound connection neither).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class HostServices : ShadowContextImpl() {

    @Implementation
    override fun startService(service: Intent): ComponentName? {
        val component = super.startService(service)
        val intent = Intent(service)
        if (appService(intent) != null) Handler(Looper.getMainLooper()).post { created(intent).onStartCommand(intent, 0, ++startId) }
        return component
    }

    @Implementation
    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        appService(service)?.let { shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service, it, created(service).onBind(service)) }
        return super.bindService(service, conn, flags)
    }

    companion object {
        private val services = mutableMapOf<ComponentName, Service>()
        private var startId = 0

        private fun appService(intent: Intent): ComponentName? {
            val app = RuntimeEnvironment.getApplication()
            val info = app.packageManager.resolveService(intent, 0)?.serviceInfo ?: return null
            return ComponentName(info.packageName, info.name).takeIf { info.packageName == app.packageName }
        }

        private fun created(intent: Intent): Service = services.getOrPut(appService(intent)!!) {
            Robolectric.buildService(Class.forName(appService(intent)!!.className).asSubclass(Service::class.java), intent).create().get()
        }
    }
}
