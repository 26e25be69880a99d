package ru.jaltatec.app

import android.accounts.AccountManager
import android.content.ComponentName
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The linked resources and the manifest as Robolectric loads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BuildTest {
    @Test
    fun authenticatorServesTheAccountTypeTheCodeAsksFor() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(BuildConfig.APPLICATION_ID, context.packageName)
        val service = ComponentName(context, "ru.jaltatec.app.core.account.DnevnikAuthenticatorService")
        val info = context.packageManager.getServiceInfo(service, PackageManager.GET_META_DATA)
        val xml = context.resources.getXml(info.metaData.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME))
        while (xml.name != "account-authenticator") xml.next()
        assertEquals(BuildConfig.APPLICATION_ID, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"))
    }
}
