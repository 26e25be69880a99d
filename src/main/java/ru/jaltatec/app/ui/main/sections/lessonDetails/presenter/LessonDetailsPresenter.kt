/*
 * Builds the lesson details screen as a list of feed items and handles the screen's homework
 * actions. `observeLastDataAndAction` pairs the latest `repository.lessonDetailsSubject` value
 * with the latest pending `Action`, debounces the pair, maps it through `mapResponse` and passes
 * the result to the view. Loads, completions, uploads and deletions never render directly: they
 * either refresh the subject through `loadLessonDetails` or push an `Action` into
 * `remoteActionsSubject`, which re-renders the same data with a progress marker. `handleArgs` must
 * run before the other public calls, because those calls read the stored ids. `destroy` must be
 * called to undo the EventBus registration made at construction.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.presenter

import android.content.Context
import android.net.Uri

import androidx.lifecycle.Lifecycle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.jaltatec.app.R
import ru.jaltatec.app.core.UploadIntentService
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.models.Attachment
import ru.jaltatec.app.core.networking.models.HomeWork
import ru.jaltatec.app.core.networking.responses.LessonCompleteResponse
import ru.jaltatec.app.core.networking.responses.LessonDetailsResponse
import ru.jaltatec.app.core.networking.wrappers.LessonHomeworkWrapper
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.daybook.data.AttachmentTaskEvent
import ru.jaltatec.app.ui.main.sections.daybook.presenter.HomeWorkPipeline
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepository
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.LessonDetailsView
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsAddAttachmentItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsAttachmentItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsFileItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsForecastItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsHeaderItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsHomeworkItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsImportantWorkItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsInProgressItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsMarkItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsNoMarksItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsProItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsTeacherCommentItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsTeacherItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsTitleItem

class LessonDetailsPresenter(
  private val repository: DayBookRepository,
  val retryManager: RetryManager,
  val settingsRepository: SettingsRepository,
  private val applicationContext: Context,
  private val homeWorkPipeline: HomeWorkPipeline,
  val subscriptionStateProvider: ISubscriptionStateProvider
) : BasePresenter<LessonDetailsView>() {

  private var publishChangedHomework = false
  private var loadLessonDetailsSubscription: Disposable? = null

  /**
   * All three ids stay 0 until `handleArgs` sets them, and `reloadCurrentLessonDetails` treats 0
   * as "not set yet".
   */
  private var personId: Long = 0
  private var groupId: Long = 0
  private var lessonId: Long = 0

  /**
   * Holds the action currently in flight. A `BehaviorSubject` replays its latest value to each new
   * subscriber, so a reattached view sees the same progress state.
   */
  private val remoteActionsSubject = BehaviorSubject.create<Action>()

  init {
    EventBus.getDefault().register(this)
    // `combineLatest` emits nothing until every source has a value, so seeding `NoAction` here
    // lets the first lesson details render without any action taking place.
    remoteActionsSubject.onNext(Action.NoAction)
  }


  override fun onAttachView(view: LessonDetailsView, viewLifecycle: Lifecycle?) {
    super.onAttachView(view, viewLifecycle)
    observeLastDataAndAction()
  }

  private fun observeLastDataAndAction() {
    // Reattaching the view calls this again. Disposing the previous subscription first keeps two
    // pipelines from rendering the same data twice.
    loadLessonDetailsSubscription?.run {
      if (!isDisposed) dispose()
    }

    // The list form of `combineLatest` passes an array in source order, so `first()` is the lesson
    // details and `last()` is the action. The 300 ms debounce renders only the last pair of a
    // burst: if details and an action change within 300 ms of each other, only the final
    // combination reaches the view.
    loadLessonDetailsSubscription = Observable
      .combineLatest(
        listOf(repository.lessonDetailsSubject, remoteActionsSubject)
      ) { it.first() as LessonDetailsResponse to it.last() as Action }
      .subscribeOn(Schedulers.io())
      .debounce(300, TimeUnit.MILLISECONDS, Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::handleLessonDetailsResponse, Throwable::printStackTrace)

    compositeDisposable.add(loadLessonDetailsSubscription!!)

  }

  /**
   * Stores the ids before loading, because `completeHomework`, `scheduleAttachUpload`,
   * `deleteAttachment` and the reload paths all read these fields rather than taking ids as
   * parameters.
   */
  fun handleArgs(lessonPersonId: Long, lessonGroupId: Long, thisLessonId: Long) {
    personId = lessonPersonId
    groupId = lessonGroupId
    lessonId = thisLessonId

    loadLessonDetails(lessonPersonId, lessonGroupId, thisLessonId)
  }


  /**
   * The emitted result is ignored here. The screen updates only when the repository pushes to
   * `lessonDetailsSubject`. On each error, `retryWhen` waits for `retryManager.observeRetry` to
   * emit before resubscribing. `doFinally` hides the progress on success, on final error and on
   * disposal.
   */
  private fun loadLessonDetails(personId: Long, groupId: Long, lessonId: Long) {
    compositeDisposable.add(
      repository
        .getLessonDetails(personId, groupId, lessonId)
        .subscribeOn(Schedulers.io())
        .retryWhen { it.flatMap { retryManager.observeRetry(it) } }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { view?.displayProgress(true) }
        .doFinally { view?.displayProgress(false) }
        .subscribe({}, Throwable::printStackTrace)
    )
  }

  private fun handleLessonDetailsResponse(it: Pair<LessonDetailsResponse, Action>) {
    view?.showContent(mapResponse(it))
  }

  /**
   * Item order is fixed: header, comment, important works, forecast, then either a single pro item
   * or marks, homework, files and teacher. Example: with three important works and restricted
   * content, the list is the header, one title, one important-work item and the pro item.
   */
  private fun mapResponse(dataAction: Pair<LessonDetailsResponse, Action>): MutableList<FeedItem> {
    val (data, action) = dataAction
    val feedItems = mutableListOf<FeedItem>()

    val headerItem = LessonDetailsHeaderItem(
      description = data.lessonDescription,
      startTime = data.startTime,
      endTime = data.endTime,
      hours = data.hours,
      subject = data.subject,
      theme = data.theme,
      place = data.place,
      number = data.number,
      cancelled = data.isCancelled
    )
    feedItems.add(headerItem)

    data.comment?.let { comment ->
      feedItems.add(LessonDetailsTitleItem(R.string.comment))
      feedItems.add(LessonDetailsTeacherCommentItem(comment))
    }

    val importantWorks = data.importantWorks.let {
      if (data.contentRestricted()) it.take(1) else it
    }

    if (importantWorks.isNotEmpty()) {
      feedItems.add(LessonDetailsTitleItem(R.string.lesson_details_important_works_header))
      feedItems.addAll(
        importantWorks.map {
          LessonDetailsImportantWorkItem(
            importantWork = it,
            subject = data.subject,
            summativeMarks = data.summativeMarks,
            averageMarks = data.averageMarks,
            contentRestricted = data.contentRestricted()
          )
        }
      )
    }

    if (!data.forecastText.isNullOrEmpty()) {
      // The `?: ""` only satisfies the nullable type, since the check above has already excluded
      // null and empty.
      feedItems.add(LessonDetailsForecastItem(data.forecastText ?: ""))
    }

    if (data.contentRestricted()) {
      feedItems.add(LessonDetailsProItem(1))
    } else {
      // A null marks list adds no section at all, while an empty list adds the header plus a
      // no-marks placeholder.
      data.lessonDetailsMarks?.let { marks ->
        feedItems.add(LessonDetailsTitleItem(R.string.lesson_details_marks_header_marks))
        if (marks.isNotEmpty()) {
          feedItems.addAll(marks.map { LessonDetailsMarkItem(it) })
        } else {
          feedItems.add(LessonDetailsNoMarksItem())
        }
      }

      data.homework?.let { homework ->
        feedItems.add(LessonDetailsTitleItem(R.string.lesson_details_homework_header))
        // The second argument marks this homework as busy while a completion request from
        // `completeHomework` is in flight.
        feedItems.add(LessonDetailsHomeworkItem(homework, action == Action.CompleteHomework))

        // The field is a nullable Boolean, so null counts as "not required" and hides the file
        // section.
        if (homework.workIsAttachRequired == true) {
          feedItems.add(LessonDetailsTitleItem(R.string.homework_files_title))
          feedItems.addAll(homework.attachments?.map { LessonDetailsAttachmentItem(it) } ?: listOf())

          // Shows a placeholder row from `scheduleAttachUpload` until `onMessageEvent` resets the
          // action to `NoAction`.
          if (action == Action.AddHomeworkAttachment) {
            feedItems.add(LessonDetailsInProgressItem())
          }

          feedItems.add(LessonDetailsAddAttachmentItem(1))
        }
      }

      if (!data.attachments.isNullOrEmpty()) {
        feedItems.add(LessonDetailsTitleItem(R.string.lesson_files))
        feedItems.addAll(data.attachments.map { LessonDetailsFileItem(it) })
      }


      data.teacher?.let { teacher ->
        feedItems.add(LessonDetailsTitleItem(R.string.lesson_details_teacher_header))
        feedItems.add(LessonDetailsTeacherItem(teacher))
      }
    }

    return feedItems
  }

  /**
   * When the state cannot be changed, no request is sent and the missing-file dialog is shown
   * instead.
   */
  fun completeHomework(homework: HomeWork) {
    if (homework.canChangeCompleteState()) {
      val personId = settingsRepository.lastSelectedPerson()?.personId

      // Sends the opposite of the current state, so the call toggles completion. The 300 ms delay
      // keeps `CompleteHomework` in place for about the length of the debounce window in
      // `observeLastDataAndAction`, so the busy state is not swallowed before `doFinally` resets
      // it to `NoAction`.
      compositeDisposable.add(repository
        .setLessonComplete(personId!!, lessonId, !homework.isCompleted())
        .retryWhen { it.flatMap { retryManager.observeRetry(it) } }
        .subscribeOn(Schedulers.io())
        .delay(300, TimeUnit.MILLISECONDS, Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { remoteActionsSubject.onNext(Action.CompleteHomework) }
        .doFinally { remoteActionsSubject.onNext(Action.NoAction) }
        .subscribe({
          handleLessonComplete(homework, it)
        }, {
          view?.showError(it)
        }))
    } else {
      view?.showFileNotAttachedDialog()
    }
  }

  /**
   * The repository is updated only when the server returns a value, but the published copy maps a
   * null `completed` to false. Other screens learn of the change through `homeWorkPipeline`, keyed
   * by the stored `lessonId`.
   */
  private fun handleLessonComplete(homework: HomeWork, lessonCompleteResponse: LessonCompleteResponse) {
    lessonCompleteResponse.completed?.let { repository.updateHomeWorkCompletionState(it) }
    val newHomework = homework.copy(isCompleted = lessonCompleteResponse.completed == true)
    homeWorkPipeline.publishLessonHomeworkWrapper(LessonHomeworkWrapper(lessonId, newHomework))
  }

  /**
   * The upload runs in the service outside this presenter. Its completion comes back as an
   * `AttachmentTaskEvent`, handled by `onMessageEvent`.
   */
  fun scheduleAttachUpload(uri: Uri) {
    UploadIntentService.uploadAttachment(applicationContext, personId, groupId, lessonId, uri)
    remoteActionsSubject.onNext(Action.AddHomeworkAttachment)
  }

  fun deleteAttachment(attachment: Attachment) {
    // An attachment without a `fileId` is ignored silently, with no request and no error shown.
    attachment.fileId?.run {
      compositeDisposable.add(
        repository.deleteAttachment(personId, groupId, lessonId, this)
          .subscribeOn(Schedulers.io())
          .retryWhen { it.flatMap { retryManager.observeRetry(it) } }
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe { view?.displayProgress(true) }
          .doFinally { view?.displayProgress(false) }
          .subscribe({
            publishChangedHomework = true
            reloadCurrentLessonDetails()
          }, this@LessonDetailsPresenter::handleAttachmentDeleteError)
      )
    }
  }

  /**
   * If the view or its context is gone, the shown error carries a null message.
   */
  private fun handleAttachmentDeleteError(it: Throwable) {
    it.printStackTrace()
    view?.showError(Throwable(view?.context?.getString(R.string.delete_attachment_error)))
  }

  /**
   * Skips the reload when any id is still 0, for example when an event arrives before `handleArgs`
   * has run.
   */
  private fun reloadCurrentLessonDetails() {
    if (personId != 0L && groupId != 0L && lessonId != 0L) {
      loadLessonDetails(personId, groupId, lessonId)
    }
  }

  /**
   * Unlike `reloadCurrentLessonDetails`, this does not check the ids for zero.
   */
  fun onRefresh() {
    loadLessonDetails(personId, groupId, lessonId)
    view?.setRefreshing(true)
  }

  /**
   * `ThreadMode.MAIN` delivers the event on the main thread, where the view calls are made.
   * Resetting the action removes the upload placeholder before the reload fetches the updated
   * attachment list.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: AttachmentTaskEvent) {
    publishChangedHomework = true
    remoteActionsSubject.onNext(Action.NoAction)
    reloadCurrentLessonDetails()
  }

  /**
   * Balances the `register` call in `init`. Without it, EventBus keeps a reference to this
   * presenter and keeps delivering events to it.
   */
  fun destroy() {
    EventBus.getDefault().unregister(this)
  }

  /**
   * Each action is a singleton `object`, so the `==` checks in `mapResponse` compare against these
   * single instances.
   */
  sealed class Action {
    object CompleteHomework : Action()
    object AddHomeworkAttachment : Action()
    object NoAction : Action()
  }
}
