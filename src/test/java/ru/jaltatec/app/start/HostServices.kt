package ru.jaltatec.app.start

import android.Manifest
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowContextImpl

/**
 * The host's part of services, which Robolectric leaves out: a service of the app's manifest that the app starts
 * is created once and handed each start on the main thread, and one it binds is bound to its own binder with its
 * component, as Android does (Robolectric hands a bound connection neither). The install-time permissions the manifest
 * asks for (INTERNET, ACCESS_NETWORK_STATE) are held, as Android grants them at install (Firebase's measurement checks them).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class HostServices : ShadowContextImpl() {
    @RealObject
    private lateinit var context: Context

    @Implementation
    override fun startService(service: Intent): ComponentName? {
        val component = super.startService(service)
        val intent = Intent(service)
        if (appService(intent) != null) Handler(Looper.getMainLooper()).post { created(intent).onStartCommand(intent, 0, ++startId) }
        return component
    }

    @Implementation
    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        val component = appService(service) ?: return super.bindService(service, conn, flags)
        // Android creates and binds the service on the main thread, whichever thread binds it.
        onMainThread {
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service, component, created(service).onBind(service))
            super.bindService(service, conn, flags)
        }
        return true
    }

    @Implementation
    override fun checkPermission(permission: String, pid: Int, uid: Int): Int {
        val installTime = permission in INSTALL_TIME &&
            permission in context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        return if (installTime) PackageManager.PERMISSION_GRANTED else super.checkPermission(permission, pid, uid)
    }

    companion object {
        /** The platform's normal permissions the app asks for (Robolectric knows no protection levels). */
        private val INSTALL_TIME = setOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        private val services = mutableMapOf<ComponentName, Service>()
        private var startId = 0

        private fun onMainThread(block: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
        }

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
