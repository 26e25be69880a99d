/*
 * Keeps the selected ESIA region as JSON in app-private SharedPreferences. Until init has run,
 * storage is null, so writes do nothing and reads return null.
 */
package ru.jaltatec.esiaauthorizator

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import ru.jaltatec.esiaauthorizator.data.EsiaRegion

object Storage {

    const val KEY_ESIA_REGION = "selectedEsiaRegion"

    var storage: SharedPreferences? = null
        private set

    fun init(context: Context) {
        // Repeated calls keep the first preferences instance.
        if (storage == null)
            storage = context.getSharedPreferences("${context.packageName}.storage", Context.MODE_PRIVATE)
    }

    /**
     * With no stored value, the default "{}" parses into an EsiaRegion with empty fields rather
     * than null.
     */
    fun getStoredEsiaRegion(): EsiaRegion? {
        return Gson().fromJson(storage?.getString(KEY_ESIA_REGION, "{}"), EsiaRegion::class.java)
    }

    fun storeEsiaRegion(region: EsiaRegion) {
        val valueJson = Gson().toJson(region).toString()
        storage?.edit()?.putString(KEY_ESIA_REGION, valueJson)?.apply()
    }

    fun removeEsiaRegion() {
        storage?.edit()?.remove(KEY_ESIA_REGION)?.apply()
    }

}
