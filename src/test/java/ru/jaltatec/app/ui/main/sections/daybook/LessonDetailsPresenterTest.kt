package ru.jaltatec.app.ui.main.sections.daybook

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.UploadIntentService
import ru.jaltatec.app.core.UploadRemoteRepositoryImpl
import ru.jaltatec.app.core.di.components.DaggerDnevnikAppComponent
import ru.jaltatec.app.core.di.modules.LessonDetailsScreenModule
import ru.jaltatec.app.core.networking.UploadManager
import ru.jaltatec.app.core.networking.models.Attachment
import ru.jaltatec.app.core.networking.models.HomeWork
import ru.jaltatec.app.core.networking.wrappers.LessonHomeworkWrapper
import ru.jaltatec.app.core.utils.PickFileHelper
import ru.jaltatec.app.ui.login.bodyText
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.daybook.presenter.HomeWorkPipeline
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.RecordedCalls
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.presenter.LessonDetailsPresenter
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.LessonDetailsView

/** J22 (lesson details, homework done) and J23 (homework files attached and deleted). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LessonDetailsPresenterTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val backend = TestBackend()
    private val deps = PresenterDeps()
    private val calls = RecordedCalls()
    private val path = "/mobile/v7.0/persons/5/groups/6/lessons/70/lessonDetails"
    private lateinit var presenter: LessonDetailsPresenter

    private fun open(restricted: Boolean) {
        val person = """{"personId": 5, "group": {"id": 6}}"""
        deps.settings.storeUserContext(deps.fromJson("""{"contextPersons": [$person]}"""))
        deps.settings.setSelectedPerson(deps.fromJson(person))
        backend.answers[path] = """{"subject": {"id": 3, "name": "Math"}, "metadata": {"isRestricted": $restricted},
            "importantWorks": [{"workTypeName": "Test"}, {"workTypeName": "Quiz"}], "averageMarks": {"averageMark": 4.5},
            "lessonDetailsMarks": [{"markValue": "5"}], "teacher": {"fio": "Karimova"},
            "attachments": [{"fileId": "lesson-file", "fileName": "plan"}],
            "homework": {"text": "p. 12", "isCompleted": false, "workIsAttachRequired": true,
                "attachments": [{"fileId": "f1", "fileName": "answer"}], "metadata": {"isRestricted": false}}}"""
        presenter = LessonDetailsScreenModule().provideLessonDetailsPresenter(
            DayBookRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.context, deps.subscription)
        presenter.onAttachView(calls.view<LessonDetailsView>(deps.context), null)
        presenter.handleArgs(5, 6, 70)
    }

    @After
    fun unregister() {
        if (::presenter.isInitialized) presenter.destroy()
    }

    @Suppress("UNCHECKED_CAST")
    private fun shown() = (calls.last("showContent")[0] as List<FeedItem>).map { it::class.simpleName!!.removePrefix("LessonDetails") }

    @Test
    fun lessonShowsItsPartsAndOnlyAPreviewWhenRestricted() {
        open(restricted = false)
        assertEquals(listOf("GET $path"), backend.calls())
        assertEquals(listOf("HeaderItem", "TitleItem", "ImportantWorkItem", "ImportantWorkItem",
            "TitleItem", "MarkItem", "TitleItem", "HomeworkItem", "TitleItem", "AttachmentItem", "AddAttachmentItem",
            "TitleItem", "FileItem", "TitleItem", "TeacherItem"), shown())
        presenter.destroy()

        open(restricted = true)
        assertEquals(listOf("HeaderItem", "TitleItem", "ImportantWorkItem", "ProItem"), shown())
    }

    @Test
    fun homeworkIsTickedAndFilesAreUploadedAndDeleted() {
        open(restricted = false)
        val published = mutableListOf<LessonHomeworkWrapper>()
        val sub = HomeWorkPipeline.homeworkSubject.subscribe { published += it }
        backend.answers["/mobile/v7.0/persons/5/lessons/70/homeworks/complete"] = """{"lessonId": 70, "completed": true}"""

        presenter.completeHomework(deps.fromJson<HomeWork>(
            """{"isCompleted": false, "attachments": [{"fileId": "f1"}], "workIsAttachRequired": true, "metadata": {}}"""))
        sub.dispose()
        assertEquals(true, backend.body(backend.requests.last())["completed"].asBoolean)
        assertEquals(70L to true, published.single().let { it.lessonId to it.homework.isCompleted() })

        val app = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("content://files/answer.jpg")
        shadowOf(app.contentResolver).registerInputStream(uri, "my answer".byteInputStream())
        presenter.scheduleAttachUpload(uri)
        assertEquals("InProgressItem", shown()[shown().indexOf("AddAttachmentItem") - 1])

        // The app's upload service sends the file and polls its task; once done, the lesson is reloaded without the progress row.
        backend.answers["/mobile/v7.0/persons/5/groups/6/lessons/70/file"] = """{"taskId": "t1"}"""
        backend.answers["/task/status"] = """{"taskStatus": 3}"""
        DnevnikApp.appComponent = DaggerDnevnikAppComponent.factory().create(app)
        val service = Robolectric.buildService(UploadIntentService::class.java).create().get()
        service.uploadManager = UploadManager(app, UploadRemoteRepositoryImpl(backend.api), deps.settings)
        UploadIntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, shadowOf(app).nextStartedService)
        assertEquals(listOf("POST /mobile/v7.0/persons/5/groups/6/lessons/70/file", "GET /task/status?taskId=t1", "GET $path"),
            backend.calls().takeLast(3))
        assertTrue(backend.requests.takeLast(3)[0].bodyText().contains("my answer"))
        assertEquals(false, shown().contains("InProgressItem"))

        presenter.deleteAttachment(Attachment(fileId = "f1"))
        assertEquals(
            listOf("POST /mobile/v7.0/persons/5/groups/6/lessons/70/files/f1/delete", "GET $path"),
            backend.calls().takeLast(2))
    }

    @Test
    fun filePickerHandsTheCameraAFileOfTheAppsProvider() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })

        val chooser = PickFileHelper.getInstance().getSelectFileIntent(activity, listOf(Manifest.permission.CAMERA))

        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        val shot = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content" to "${activity.packageName}.fileProvider", shot.scheme to shot.authority)
    }
}
