/*
 * Drives one avatar upload through UploadIntentService against RecordingBackend, then checks the
 * requests sent and the stored user context. The service's repository and upload manager are
 * rebuilt on the backend's api, and the settings are seeded with two persons and a selected one.
 * The upload intent is queued through the static helper. The private onHandleIntent is then
 * invoked by reflection with the intent Robolectric recorded as started. The IO scheduler is
 * swapped for a trampoline, so the whole chain finishes before the assertions run.
 */
package ru.jaltatec.app.core

import android.content.Intent
import android.net.Uri
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.core.networking.UploadManager
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.ui.login.RecordingBackend

/** J45 (and J10's upload): an avatar upload is polled until done, then the new avatar goes into the stored context. */
@RunWith(RobolectricTestRunner::class)
class UploadAvatarTest {

    /**
     * Clears the scheduler handler the test installs, so later tests in the same JVM get the
     * normal IO scheduler back.
     */
    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    @Test
    fun uploadedAvatarReplacesThePersonsAvatarOnceTheTaskIsCompleted() {
        // With the trampoline, work subscribed on io() runs on the calling thread, so
        // onHandleIntent returns only after the polls and the avatar fetch are done.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val context = RuntimeEnvironment.getApplication()
        // Counts status polls: the first answers 2 and each later one 3, which is why exactly two
        // polls appear in the assertion below.
        var polls = 0
        val backend = RecordingBackend { request ->
            val path = request.url.encodedPath
            when {
                // Matched by suffix so the versioned prefix does not matter; the upload path ends
                // in "avatars" and the fetch path in "avatar", and endsWith keeps them apart.
                path.endsWith("/users/7/avatars") -> 200 to """{"taskId": "t1"}"""
                // Executing once, then Completed.
                path == "/task/status" -> 200 to """{"taskStatus": ${if (++polls == 1) 2 else 3}}"""
                path.endsWith("/users/7/avatar") -> 200 to """{"avatar": {"userId": 7, "url": "https://img.example/new.png"}}"""
                else -> 404 to "{}"
            }
        }
        val service = Robolectric.buildService(UploadIntentService::class.java).create().get()
        service.remoteRepository = UploadRemoteRepositoryImpl(backend.api)
        // Built after the repository is replaced, so the manager is handed the backend-bound
        // repository rather than the one the service held before.
        service.uploadManager = UploadManager(context, service.remoteRepository, service.settingsRepository)
        val amir = ContextPerson(firstName = "Amir", personId = 1, userId = 7, avatarUrl = "https://img.example/old.png")
        // Both persons start with the same avatar, and the upload is for userId 7 only, so the
        // second person (userId 8) must keep the old URL.
        service.settingsRepository.storeUserContext(UserContextResponse(contextPersons = listOf(amir, amir.copy(personId = 2, userId = 8)),
            experiments = null, firebaseExperiments = null, fullScreenBanner = null, onboarding = null,
            additionalInfoLink = null, autoRenewCancel = null))
        service.settingsRepository.setSelectedPerson(amir)
        val picture = File.createTempFile("avatar", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        // Only asks for a service start; Robolectric records the intent instead of running it, so
        // the next lines fetch it and hand it to the service directly.
        UploadIntentService.uploadAvatar(context, Uri.fromFile(picture), 7)
        val started = shadowOf(context).nextStartedService
        // onHandleIntent is not public, hence the reflection to run it on this thread with the
        // recorded intent.
        UploadIntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, started)

        // The order is fixed: the POST of the picture, two status polls (2, then 3), then one
        // fetch of the new avatar.
        assertEquals(listOf("POST /mobile/v7.0/users/7/avatars", "GET /task/status", "GET /task/status", "GET /mobile/v7.0/users/7/avatar"),
            backend.sent.map { "${it.method} ${it.url.encodedPath}" })
        // The list keeps the stored order: the person with userId 7 now has the new URL, the other
        // still has the old one.
        assertEquals(listOf("https://img.example/new.png", "https://img.example/old.png"),
            service.settingsRepository.getUserContext().contextPersons!!.map { it.avatarUrl })
        // The selected person is checked on its own, so the update has to reach it as well as the
        // list entry.
        assertEquals("https://img.example/new.png", service.settingsRepository.getSelectedPerson()?.avatarUrl)
    }
}
