package ru.jaltatec.app.ui.main.sections.daybook

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.UploadIntentService
import ru.jaltatec.app.core.di.modules.LessonDetailsScreenModule
import ru.jaltatec.app.core.networking.models.Attachment
import ru.jaltatec.app.core.networking.models.HomeWork
import ru.jaltatec.app.core.networking.wrappers.LessonHomeworkWrapper
import ru.jaltatec.app.core.utils.PickFileHelper
import ru.jaltatec.app.ui.main.sections.daybook.data.AttachmentTaskEvent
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

        val uri = Uri.parse("content://files/answer.jpg")
        presenter.scheduleAttachUpload(uri)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(UploadIntentService::class.java.name, started.component!!.className)
        assertEquals(mapOf("uri" to uri, "personId" to 5L, "groupId" to 6L, "lessonId" to 70L),
            started.extras!!.keySet().associate { it.substringAfterLast('.') to started.extras!!.get(it) })
        assertEquals("InProgressItem", shown()[shown().indexOf("AddAttachmentItem") - 1])

        // The service reports the finished upload: the lesson is reloaded without the progress row.
        EventBus.getDefault().post(AttachmentTaskEvent())
        assertEquals("GET $path", backend.calls().last())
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
