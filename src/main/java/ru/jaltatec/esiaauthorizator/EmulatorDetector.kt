/*
 * Guesses whether the app runs on an emulator by matching build fingerprint, model, manufacturer,
 * brand, device and product strings against emulator markers. Any single match returns true.
 */
package ru.jaltatec.esiaauthorizator

import android.os.Build

object EmulatorDetector {

    fun isEmulator() = Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
            || "google_sdk" == Build.PRODUCT

}
