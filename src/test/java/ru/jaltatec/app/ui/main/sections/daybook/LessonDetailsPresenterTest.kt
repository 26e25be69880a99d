/*
 * Robolectric tests that open a lesson from the day book and drive LessonDetailsFragment with a
 * real LessonDetailsPresenter against the fake day book backend. open() stores the child in
 * deps.settings and puts the lesson's JSON under its path in answers. It then builds the presenter
 * and hands it to the fragment through keepComponent when DayBookScreen creates that fragment, and
 * taps the Math row. The tests read the lesson's rows by item class name through shown(), tap
 * views in them through row(), and check the backend's calls, request bodies and navigation. The
 * After hook destroys the presenter only when open() has set it.
 */
package ru.jaltatec.app.ui.main.sections.daybook

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.jaltatec.app.R
import ru.jaltatec.app.core.UploadIntentService
import ru.jaltatec.app.core.UploadRemoteRepositoryImpl
import ru.jaltatec.app.core.di.components.LessonDetailsScreenComponent
import ru.jaltatec.app.core.di.modules.LessonDetailsScreenModule
import ru.jaltatec.app.core.networking.UploadManager
import ru.jaltatec.app.core.networking.wrappers.LessonHomeworkWrapper
import ru.jaltatec.app.ui.login.bodyText
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.daybook.presenter.HomeWorkPipeline
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter
import ru.jaltatec.app.ui.main.sections.lessonDetails.presenter.LessonDetailsPresenter
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.LessonDetailsFragment
import ru.jaltatec.app.ui.main.sections.profile.keepComponent
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen

/** J22 (lesson details, homework done) and J23 (homework files attached and deleted), in the lesson opened from the day book. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class LessonDetailsPresenterTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    /**
     * dayBookBackend looks this map up on every request other than the diary, so entries added
     * later in a test change the next reply for that path; a path with no entry gets an empty
     * object.
     */
    private val answers = mutableMapOf<String, String>()
    private val backend = dayBookBackend(answers)
    private val deps = PresenterDeps()
    /**
     * Lesson 70 of person 5 in group 6, the same ids open() stores and the Math lesson the day
     * book's diary serves.
     */
    private val path = "/mobile/v7.0/persons/5/groups/6/lessons/70/lessonDetails"
    /**
     * Set only by open(), which is why unregister checks isInitialized.
     */
    private lateinit var presenter: LessonDetailsPresenter
    private lateinit var app: MainActivity

    /** Taps Math's row in the day book: the lesson screen opens with the presenter LessonDetailsScreenModule builds. */
    private fun open(restricted: Boolean = false) {
        // The same person is stored both as the user context's only person and as the selected
        // person, so the presenter builds paths with person 5 and group 6.
        val person = """{"personId": 5, "group": {"id": 6}}"""
        deps.settings.storeUserContext(deps.fromJson("""{"contextPersons": [$person]}"""))
        deps.settings.setSelectedPerson(deps.fromJson(person))
        // isRestricted decides between the preview and the full list; the homework needs a file
        // and already has one, f1, which the first test deletes at its end.
        answers[path] = """{"subject": {"id": 3, "name": "Math"}, "metadata": {"isRestricted": $restricted},
            "importantWorks": [{"workTypeName": "Test"}, {"workTypeName": "Quiz"}], "averageMarks": {"averageMark": 4.5},
            "lessonDetailsMarks": [{"markValue": "5"}], "teacher": {"fio": "Karimova"},
            "attachments": [{"fileId": "lesson-file", "fileName": "plan"}],
            "homework": {"text": "p. 12", "isCompleted": false, "workIsAttachRequired": true,
                "attachments": [{"fileId": "f1", "fileName": "answer"}], "metadata": {"isRestricted": false}}}"""
        // The test keeps this instance so the fragment and unregister work on the same presenter.
        presenter = LessonDetailsScreenModule().provideLessonDetailsPresenter(
            DayBookRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.context, deps.subscription)
        // The callback runs for each fragment startMainActivity creates, including the lesson
        // screen opened from the day book.
        val screen = DayBookScreen(backend, deps) {
            // The lesson screen injects its presenter once its view exists, from the component kept in its view models.
            if (it is LessonDetailsFragment) keepComponent(it, object : LessonDetailsScreenComponent {
                // Hands the fragment the test's presenter instead of one from the app's own
                // component.
                override fun inject(fragment: LessonDetailsFragment) { fragment.presenter = presenter }
            })
        }
        app = screen.app
        // Rows are keyed by their lessonTextView text; getValue throws if the Math row is not
        // drawn.
        screen.rows().getValue("1. Math").performClick()
        // The lesson list fills only after the presenter's load, so this waits, for up to 5 s,
        // until its adapter has items.
        idleUntil { shown().isNotEmpty() }
    }

    @Test
    fun restrictedLessonShowsAPreviewWhoseButtonOpensPayment() {
        open(restricted = true)
        // With isRestricted true the list stops at one ImportantWorkItem and a ProItem, although
        // the JSON also carries a second important work, marks, homework, files and a teacher.
        assertEquals(listOf("HeaderItem", "TitleItem", "ImportantWorkItem", "ProItem"), shown())
        row("ProItem").findViewById<View>(R.id.knowMoreButton).performClick()
        idle()
        assertEquals(R.id.paymentFragment, app.navigation.currentDestination?.id)
        // The payment screen is told it was reached from the lesson screen.
        assertEquals("Lesson", app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
    }

    @After
    fun unregister() {
        // Destroys the presenter after each test; the guard keeps a test that failed before open()
        // from throwing here as well.
        if (::presenter.isInitialized) presenter.destroy()
    }

    /**
     * After open() the shown screen is the lesson fragment; requireView throws if it has no view.
     */
    private fun list() = app.shownScreen().requireView().findViewById<RecyclerView>(R.id.lessonDetailsRecyclerView)

    /**
     * Maps each adapter item to its class name without the prefix, e.g. LessonDetailsHomeworkItem
     * becomes HomeworkItem; with no adapter yet it gives an empty list, which idleUntil in open()
     * relies on.
     */
    private fun shown() = (list()?.adapter as FeedAdapter?)?.currentList.orEmpty().map { it::class.simpleName!!.removePrefix("LessonDetails") }

    /** The drawn row of the last item of that kind. */
    private fun row(kind: String): View = list().findViewHolderForAdapterPosition(shown().lastIndexOf(kind))!!.itemView

    @Test
    fun lessonFromTheDayBookIsTickedAndTakesAPickedFileThatIsUploadedAndDeleted() {
        open()
        // The tap on the Math row navigated to the lesson screen.
        assertEquals(R.id.lessonDetailsFragment, app.navigation.currentDestination?.id)
        // The lesson's details were the last request made.
        assertEquals("GET $path", backend.calls().last())
        // Unrestricted, each important work gets its own row, and AttachmentItem is the homework's
        // file f1, as the delete at the end shows.
        assertEquals(listOf("HeaderItem", "TitleItem", "ImportantWorkItem", "ImportantWorkItem",
            "TitleItem", "MarkItem", "TitleItem", "HomeworkItem", "TitleItem", "AttachmentItem", "AddAttachmentItem",
            "TitleItem", "FileItem", "TitleItem", "TeacherItem"), shown())

        // J22: the homework is ticked on the server, drawn done and passed on to the day book.
        val published = mutableListOf<LessonHomeworkWrapper>()
        // Collects what the presenter publishes on HomeWorkPipeline.homeworkSubject; disposed once
        // the homework is drawn done.
        val sub = HomeWorkPipeline.homeworkSubject.subscribe { published += it }
        // Without this entry the complete request would get an empty object back.
        answers["/mobile/v7.0/persons/5/lessons/70/homeworks/complete"] = """{"lessonId": 70, "completed": true}"""
        row("HomeworkItem").findViewById<View>(R.id.scheduleCompleteButton).performClick()
        // The row is looked up again on each call, since the list may rebind it; done homework is
        // drawn with a strike-through.
        fun struck() = row("HomeworkItem").findViewById<TextView>(R.id.homeworkText).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0
        idleUntil { struck() }
        sub.dispose()
        assertTrue(struck())
        // The request last sent is the complete POST, and its body says completed true.
        assertEquals(true, backend.body(backend.requests.last())["completed"].asBoolean)
        // single() fails unless exactly one wrapper was published; it must carry lesson 70 as
        // completed.
        assertEquals(70L to true, published.single().let { it.lessonId to it.homework.isCompleted() })

        // J23: the picker offers the camera a file of the app's provider; the picked file is uploaded by the app's service.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        // Both permissions are granted before the attach button is tapped.
        shadowOf(app.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        row("AddAttachmentItem").findViewById<View>(R.id.attachFileButton).performClick()
        idle()
        // The chooser started by the attach button; its intent is kept to send the picked file
        // back to the app.
        val picker = shadowOf(app).nextStartedActivityForResult.intent
        // single() fails unless exactly one initial intent is offered; the camera registered above
        // is the only activity for ACTION_IMAGE_CAPTURE.
        val camera = picker.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        val shot = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera is told to write into a content uri of the app's own FileProvider authority.
        assertEquals("content" to "${app.packageName}.fileProvider", shot.scheme to shot.authority)

        val uri = Uri.parse("content://files/answer.jpg")
        // Reading this uri yields "my answer", which must then appear in the upload's body.
        shadowOf(app.contentResolver).registerInputStream(uri, "my answer".byteInputStream())
        // Returns that uri to the app as a successful pick from the chooser.
        shadowOf(app).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        idleUntil { "InProgressItem" in shown() }
        // The progress row sits right before the add button.
        assertEquals("InProgressItem", shown()[shown().indexOf("AddAttachmentItem") - 1])

        // The upload service sends the file and polls its task; once done, the lesson is reloaded without the progress row.
        answers["/mobile/v7.0/persons/5/groups/6/lessons/70/file"] = """{"taskId": "t1"}"""
        // Reply to the task status poll; with it the test expects the poll to end and the lesson
        // to be reloaded.
        answers["/task/status"] = """{"taskStatus": 3}"""
        val service = Robolectric.buildService(UploadIntentService::class.java).create().get()
        // Replaces the service's UploadManager with one that talks to the fake backend.
        service.uploadManager = UploadManager(app.application, UploadRemoteRepositoryImpl(backend.api), deps.settings)
        // Calls onHandleIntent directly on this thread, with the first intent the app started for
        // UploadIntentService; generateSequence stops at the first null, so first() throws if
        // there is no such intent.
        UploadIntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, generateSequence { shadowOf(app.application).nextStartedService }
                .first { it.component?.className == UploadIntentService::class.java.name })
        // The progress row is gone once the reload has been drawn.
        idleUntil { "InProgressItem" !in shown() }
        // The upload POST, a status poll with the taskId from the upload's reply, then the lesson
        // reload, in that order.
        assertEquals(listOf("POST /mobile/v7.0/persons/5/groups/6/lessons/70/file", "GET /task/status?taskId=t1", "GET $path"),
            backend.calls().takeLast(3))
        // The first of the last three requests is the upload POST.
        assertTrue(backend.requests.takeLast(3)[0].bodyText().contains("my answer"))
        assertEquals(false, "InProgressItem" in shown())

        // A file is deleted once confirmed.
        row("AttachmentItem").findViewById<View>(R.id.closeImageView).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The confirmed delete names the homework's file f1 and is followed by a reload of the
        // lesson.
        assertEquals(listOf("POST /mobile/v7.0/persons/5/groups/6/lessons/70/files/f1/delete", "GET $path"),
            backend.calls().takeLast(2))
    }
}
