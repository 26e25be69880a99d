/*
 * Builds the RecyclerView view holder for each FeedItem.ViewType used across the feed, daybook,
 * grades, subject details, mark details, lesson details, post comments and tracker screens. An
 * adapter passes in a view type, the parent list, its click listener and an optional paid flag.
 * getViewHolder inflates the matching view binding and wraps it in the matching holder. Where a
 * holder needs a narrower listener interface, the shared listener is cast to it. The factory keeps
 * no state, so calls can come in any order and from any adapter.
 */
package ru.jaltatec.app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import ru.jaltatec.app.databinding.GradesProgressDateItemBinding
import ru.jaltatec.app.databinding.ItemAskTeacherBinding
import ru.jaltatec.app.databinding.ItemChatTextNewMessagesDividerBinding
import ru.jaltatec.app.databinding.ItemCommentsMessageBinding
import ru.jaltatec.app.databinding.ItemDaybookAskTeacherBinding
import ru.jaltatec.app.databinding.ItemDaybookDayBinding
import ru.jaltatec.app.databinding.ItemDaybookEmptyLessonBinding
import ru.jaltatec.app.databinding.ItemDaybookLessonBinding
import ru.jaltatec.app.databinding.ItemDaybookLessonNoHomeWorksBinding
import ru.jaltatec.app.databinding.ItemDaybookLessonNoMarksBinding
import ru.jaltatec.app.databinding.ItemDaybookLoadMoreWeekBinding
import ru.jaltatec.app.databinding.ItemDaybookLoadingBinding
import ru.jaltatec.app.databinding.ItemDaybookNoLessonsBinding
import ru.jaltatec.app.databinding.ItemDaybookWeekHeaderBinding
import ru.jaltatec.app.databinding.ItemEmptyBinding
import ru.jaltatec.app.databinding.ItemFeedAskTeacherBinding
import ru.jaltatec.app.databinding.ItemFeedBannerBinding
import ru.jaltatec.app.databinding.ItemFeedChatsWrapperBinding
import ru.jaltatec.app.databinding.ItemFeedClubInvitationBinding
import ru.jaltatec.app.databinding.ItemFeedClubInvitationJoinProgressBinding
import ru.jaltatec.app.databinding.ItemFeedClubInvitationJoinSuccessBinding
import ru.jaltatec.app.databinding.ItemFeedImportantWorkBinding
import ru.jaltatec.app.databinding.ItemFeedImportantWorksSectionBinding
import ru.jaltatec.app.databinding.ItemFeedLoadingErrorBinding
import ru.jaltatec.app.databinding.ItemFeedRatingBinding
import ru.jaltatec.app.databinding.ItemFeedRatingsSectionBinding
import ru.jaltatec.app.databinding.ItemFeedRecentMarksSectionBinding
import ru.jaltatec.app.databinding.ItemFeedTeacherCommentBinding
import ru.jaltatec.app.databinding.ItemFeedTopicInvitationBinding
import ru.jaltatec.app.databinding.ItemFeedTopicInvitationProgressBinding
import ru.jaltatec.app.databinding.ItemFeedTopicInvitationSuccessBinding
import ru.jaltatec.app.databinding.ItemFeedWeekSummaryBinding
import ru.jaltatec.app.databinding.ItemFeedWeekSummaryWrapperBinding
import ru.jaltatec.app.databinding.ItemFinalMarkBinding
import ru.jaltatec.app.databinding.ItemGradesEmptyBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsAttachmentAddBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsAttachmentBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsFileBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsForecastBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsHeaderBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsHomeworkBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsImportantWorkBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsInProgressBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsMarkBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsNoMarkBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsProBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsTeacherBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsTeacherCommentBinding
import ru.jaltatec.app.databinding.ItemLessonDetailsTitleBinding
import ru.jaltatec.app.databinding.ItemLocationPersonBinding
import ru.jaltatec.app.databinding.ItemMarkDetailsAllMarksBinding
import ru.jaltatec.app.databinding.ItemMarkDetailsBanner1Binding
import ru.jaltatec.app.databinding.ItemMarkDetailsBanner2Binding
import ru.jaltatec.app.databinding.ItemMarkDetailsBanner3Binding
import ru.jaltatec.app.databinding.ItemMarkDetailsBanner4Binding
import ru.jaltatec.app.databinding.ItemMarkDetailsBanner5Binding
import ru.jaltatec.app.databinding.ItemMarkDetailsBannerFeedBinding
import ru.jaltatec.app.databinding.ItemMarkDetailsDoubleMarkBinding
import ru.jaltatec.app.databinding.ItemMarkDetailsHeaderBinding
import ru.jaltatec.app.databinding.ItemMarkDetailsRatingBinding
import ru.jaltatec.app.databinding.ItemMarkDetailsSingleMarkBinding
import ru.jaltatec.app.databinding.ItemMarkDetailsSubjectSummaryBinding
import ru.jaltatec.app.databinding.ItemPlaceBinding
import ru.jaltatec.app.databinding.ItemPostBinding
import ru.jaltatec.app.databinding.ItemPostComment1Binding
import ru.jaltatec.app.databinding.ItemPostMoreCommentsBinding
import ru.jaltatec.app.databinding.ItemPostPrewAnswersCommentsBinding
import ru.jaltatec.app.databinding.ItemSchoolPlaceBinding
import ru.jaltatec.app.databinding.ItemSubjectDetailsEmptyRatingBinding
import ru.jaltatec.app.databinding.ItemSubjectDetailsMarkBinding
import ru.jaltatec.app.databinding.ItemSubjectDetailsMarkProBannerBinding
import ru.jaltatec.app.databinding.ItemSubjectDetailsMessengerEntryPointBinding
import ru.jaltatec.app.databinding.ItemSubjectDetailsTitleBinding
import ru.jaltatec.app.databinding.ItemSubjectMarksBinding
import ru.jaltatec.app.databinding.ItemSubjectProgressAverageMarkBinding
import ru.jaltatec.app.databinding.ItemSubjectRatingWrapperBinding
import ru.jaltatec.app.databinding.SubjectMarksEmptyItemBinding
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.ChatNewMessageDividerViewHolder
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder.DayBookDayItemHolder
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder.DayBookEmptyLessonItemHolder
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder.DayBookLessonItemHolder
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder.DayBookLessonNoHomeWorksItemHolder
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder.DayBookLessonNoMarksItemHolder
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder.DayBookLoadProgressItemHolder
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder.DayBookNoLessonsItemHolder
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder.DayBookWeekHeaderItemHolder
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder.DayBookWeekLoadMoreWeekItemHolder
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder.DaybookAskTeacherViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsAllMarksViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsBanner1ViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsBanner2ViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsBanner3ViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsBanner4ViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsBanner5ViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsBannerFeedHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsDoubleMarkViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsHeaderViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsRatingViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsSingleMarkViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsSubjectSummaryHolder
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.ChildrenLocationInfoHolder
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter.PlaceItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter.PlaceViewHolder
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter.SchoolPlaceViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.feed.views.ItemFeedLoadingErrorViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.AskTeacherViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.EmptyListItemHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAskTeacherViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedBannerHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedChatsWrapperHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedClubInvitationHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedClubInvitationProgressHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedClubInvitationSuccessHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedImportantWorkViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedImportantWorksWrapperHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedItemInteractor
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedTopicInvitationHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedTopicInvitationProgressHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedTopicInvitationSuccessHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedWeekSummaryHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedWeekSummaryWrapperHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.RatingViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.TeacherLessonCommentViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.RatingsWrapperHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.RecentMarksWrapperHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.DateHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsAdapter
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsAverageMarkHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsEmptyRatingHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsListTitleHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsMarkHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsMarkProBannerHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsMessengerEntryPointHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsRatingWrapperHolder
import ru.jaltatec.app.ui.main.sections.grades.views.adapters.EmptyGradesViewHolder
import ru.jaltatec.app.ui.main.sections.grades.views.adapters.FinalMarkViewHolder
import ru.jaltatec.app.ui.main.sections.grades.views.adapters.SubjectMarksEmptyHolder
import ru.jaltatec.app.ui.main.sections.grades.views.adapters.SubjectMarksHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsAddAttachmentViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsAttachmentViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsFileViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsForecastViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsHeaderViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsHomeworkViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsImportantWorkViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsInProgressViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsMarkViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsNoMarksViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsProViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsTeacherCommentViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsTeacherViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsTitleViewHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.CommentViewHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.CommentsMessageViewHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.LoadMoreCommentsViewHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.PostViewHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.ShowPrevViewHolder

/**
 * A stateless singleton, so every adapter shares the one mapping from view type to holder class
 * and layout binding; adding a view type means adding a branch here.
 */
object FeedViewHolderFactory {

    /**
     * Returns a new holder with a freshly inflated layout on every call and caches nothing, so it
     * fits RecyclerView.Adapter.onCreateViewHolder, which recycles holders itself. Precondition:
     * feedItemClickListener must implement each narrower interface that the requested view type
     * casts it to, or the call throws ClassCastException. For example, a call with ZONE and paid =
     * true inflates ItemPlaceBinding and then casts the listener to PlaceItemClickListener. If
     * that cast fails, the inflated view is discarded and no holder is returned. paid defaults to
     * false and is read by three branches only: ZONE, SCHOOL_ZONE and FEED_TEACHER_LESSON_COMMENT.
     */
    fun getViewHolder(
        context: Context,
        viewType: FeedItem.ViewType,
        parent: ViewGroup,
        feedItemClickListener: FeedItemClickListener,
        paid: Boolean = false
    ): FeedItemHolder<FeedItem> {
        // The inflater comes from the passed context rather than parent.context, so inflated views
        // take their theme and resources from that context. It is created once and shared by
        // whichever branch runs.
        val inflater = LayoutInflater.from(context)
        // Every branch inflates with attachToParent = false. The parent still supplies layout
        // params for the root view, but RecyclerView must add and remove the item view itself;
        // attaching it here would make RecyclerView fail when it tries to add the view.
        return when (viewType) {
            // HEADER items use DateHolder and the grades progress date layout. No listener is
            // passed, so this row gets no click callback from here.
            FeedItem.ViewType.HEADER -> DateHolder(
                GradesProgressDateItemBinding.inflate(inflater, parent, false)
            )
            // The recent marks and ratings section wrappers take the listener as a plain
            // FeedItemClickListener with no cast, so any listener is accepted for these two types.
            FeedItem.ViewType.FEED_RECENT_MARKS_WRAPPER -> RecentMarksWrapperHolder(
                ItemFeedRecentMarksSectionBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            FeedItem.ViewType.FEED_RATINGS_WRAPPER -> RatingsWrapperHolder(
                ItemFeedRatingsSectionBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            // FeedItemInteractor is required here. A listener that only implements
            // FeedItemClickListener throws ClassCastException when an important works section is
            // created.
            FeedItem.ViewType.FEED_IMPORTANT_WORKS_WRAPPER -> FeedImportantWorksWrapperHolder(
                ItemFeedImportantWorksSectionBinding.inflate(inflater, parent, false),
                feedItemClickListener as FeedItemInteractor
            )
            // The second argument is always the literal true on this path, so this factory never
            // builds an important work holder with false. The listener must also implement the
            // ImportantWorkClickListener nested in FeedImportantWorksWrapperHolder, which ties the
            // item and its section wrapper to the same interface.
            FeedItem.ViewType.FEED_IMPORTANT_WORK -> FeedImportantWorkViewHolder(
                ItemFeedImportantWorkBinding.inflate(inflater, parent, false),
                true,
                feedItemClickListener as FeedImportantWorksWrapperHolder.ImportantWorkClickListener
            )
            // Posts need the listener to implement PostViewHolder.PostClickListener; the cast is
            // checked when the holder is built, not when a click happens.
            FeedItem.ViewType.POST -> PostViewHolder(
                ItemPostBinding.inflate(inflater, parent, false),
                feedItemClickListener as PostViewHolder.PostClickListener
            )
            // The subject progress average row shares SubjectDetailsAdapter.ClickListener with
            // SUBJECT_DETAILS_RATING_WRAPPER below, so one implementation of that interface covers
            // both rows.
            FeedItem.ViewType.SUBJECT_PROGRESS_AVERAGE_WRAPPER -> SubjectDetailsAverageMarkHolder(
                ItemSubjectProgressAverageMarkBinding.inflate(inflater, parent, false),
                feedItemClickListener as SubjectDetailsAdapter.ClickListener
            )
            // The ask teacher wrapper and the chats wrapper take the listener uncast, like the
            // other plain-listener branches.
            FeedItem.ViewType.FEED_ASK_TEACHER_WRAPPER -> FeedAskTeacherViewHolder(
                ItemFeedAskTeacherBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            FeedItem.ViewType.FEED_CHATS_WRAPPER -> FeedChatsWrapperHolder(
                ItemFeedChatsWrapperBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            // The new messages divider gets only its binding, so it has no click callback from
            // this factory.
            FeedItem.ViewType.CHAT_NEW_MESSAGE_DIVIDER -> ChatNewMessageDividerViewHolder(
                ItemChatTextNewMessagesDividerBinding.inflate(inflater, parent, false)
            )
            // The location person row for CHILDREN_LOCATION_CHILD_INFO gets the plain listener,
            // unlike ZONE below, which needs PlaceItemClickListener.
            FeedItem.ViewType.CHILDREN_LOCATION_CHILD_INFO -> ChildrenLocationInfoHolder(
                ItemLocationPersonBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            // The week summary wrapper needs FeedItemInteractor, the same interface as
            // FEED_IMPORTANT_WORKS_WRAPPER.
            FeedItem.ViewType.WEEK_SUMMARY_WRAPPER -> FeedWeekSummaryWrapperHolder(
                ItemFeedWeekSummaryWrapperBinding.inflate(inflater, parent, false),
                feedItemClickListener as FeedItemInteractor
            )
            // Single week summary items cast to the WeekSummaryClickListener nested in
            // FeedWeekSummaryWrapperHolder, so a listener used for both wrapper and items must
            // implement FeedItemInteractor and this interface.
            FeedItem.ViewType.WEEK_SUMMARY -> FeedWeekSummaryHolder(
                ItemFeedWeekSummaryBinding.inflate(inflater, parent, false),
                feedItemClickListener as FeedWeekSummaryWrapperHolder.WeekSummaryClickListener
            )
            // ZONE is one of the three branches that forward paid. Callers that rely on the
            // default get false here. This branch also needs PlaceItemClickListener.
            FeedItem.ViewType.ZONE -> PlaceViewHolder(
                ItemPlaceBinding.inflate(inflater, parent, false),
                paid,
                feedItemClickListener as PlaceItemClickListener
            )
            // SCHOOL_ZONE also forwards paid but accepts the plain listener, so its click handling
            // cannot depend on PlaceItemClickListener methods received through this call.
            FeedItem.ViewType.SCHOOL_ZONE -> SchoolPlaceViewHolder(
                ItemSchoolPlaceBinding.inflate(inflater, parent, false),
                paid,
                feedItemClickListener
            )
            // The teacher lesson comment holder is the third and last branch that receives paid.
            FeedItem.ViewType.FEED_TEACHER_LESSON_COMMENT -> TeacherLessonCommentViewHolder(
                ItemFeedTeacherCommentBinding.inflate(inflater, parent, false),
                paid,
                feedItemClickListener
            )
            // RATING rows cast to RatingViewHolder.ClickListener, which is separate from the
            // interface that MARK_DETAILS_RATING needs further down.
            FeedItem.ViewType.RATING -> RatingViewHolder(
                ItemFeedRatingBinding.inflate(inflater, parent, false),
                feedItemClickListener as RatingViewHolder.ClickListener
            )
            // SUBJECT_MARKS gets the plain listener, while its empty counterpart below gets none.
            FeedItem.ViewType.SUBJECT_MARKS -> SubjectMarksHolder(
                ItemSubjectMarksBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            // SUBJECT_MARKS_EMPTY, EMPTY_GRADES_LIST and FINAL_GRADES are built from their binding
            // alone, so they receive no listener from here.
            FeedItem.ViewType.SUBJECT_MARKS_EMPTY -> SubjectMarksEmptyHolder(
                SubjectMarksEmptyItemBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.EMPTY_GRADES_LIST -> EmptyGradesViewHolder(
                ItemGradesEmptyBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.FINAL_GRADES -> FinalMarkViewHolder(
                ItemFinalMarkBinding.inflate(inflater, parent, false)
            )
            // The subject details rating wrapper needs SubjectDetailsAdapter.ClickListener, the
            // same interface as SUBJECT_PROGRESS_AVERAGE_WRAPPER.
            FeedItem.ViewType.SUBJECT_DETAILS_RATING_WRAPPER -> SubjectDetailsRatingWrapperHolder(
                ItemSubjectRatingWrapperBinding.inflate(inflater, parent, false),
                feedItemClickListener as SubjectDetailsAdapter.ClickListener
            )
            // RECENT_MARK items are built with SubjectDetailsMarkHolder and the subject details
            // mark layout, not with anything from the feed recent marks section.
            FeedItem.ViewType.RECENT_MARK -> SubjectDetailsMarkHolder(
                ItemSubjectDetailsMarkBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            // The pro banner, list title, empty rating and messenger entry point rows are subject
            // details rows. Only the banner and the entry point receive the listener.
            FeedItem.ViewType.SUBJECT_DETAILS_MARK_PRO_BANNER -> SubjectDetailsMarkProBannerHolder(
                ItemSubjectDetailsMarkProBannerBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            FeedItem.ViewType.SUBJECT_DETAILS_LIST_TITLE -> SubjectDetailsListTitleHolder(
                ItemSubjectDetailsTitleBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.SUBJECT_DETAILS_EMPTY_RATING_WRAPPER -> SubjectDetailsEmptyRatingHolder(
                ItemSubjectDetailsEmptyRatingBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.SUBJECT_DETAILS_MESSENGER_ENTRY_POINT -> SubjectDetailsMessengerEntryPointHolder(
                ItemSubjectDetailsMessengerEntryPointBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            // FEED_BANNER gets the plain listener with no cast.
            FeedItem.ViewType.FEED_BANNER -> FeedBannerHolder(
                ItemFeedBannerBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            // The club invitation needs FeedClubInvitationHolder.ClickListener. Its in progress
            // and success types that follow take no listener, so those rows get no click callback
            // from here.
            FeedItem.ViewType.FEED_CLUB_INVITATION -> FeedClubInvitationHolder(
                ItemFeedClubInvitationBinding.inflate(inflater, parent, false),
                feedItemClickListener as FeedClubInvitationHolder.ClickListener
            )
            FeedItem.ViewType.FEED_CLUB_INVITATION_IN_PROGRESS -> FeedClubInvitationProgressHolder(
                ItemFeedClubInvitationJoinProgressBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.FEED_CLUB_INVITATION_SUCCESS -> FeedClubInvitationSuccessHolder(
                ItemFeedClubInvitationJoinSuccessBinding.inflate(inflater, parent, false)
            )
            // The topic invitation needs FeedTopicInvitationHolder.ClickListener. Its progress and
            // success types that follow take no listener.
            FeedItem.ViewType.FEED_TOPIC_INVITATION -> FeedTopicInvitationHolder(
                ItemFeedTopicInvitationBinding.inflate(inflater, parent, false),
                feedItemClickListener as FeedTopicInvitationHolder.ClickListener
            )
            FeedItem.ViewType.FEED_TOPIC_INVITATION_PROGRESS -> FeedTopicInvitationProgressHolder(
                ItemFeedTopicInvitationProgressBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.FEED_TOPIC_INVITATION_SUCCESS -> FeedTopicInvitationSuccessHolder(
                ItemFeedTopicInvitationSuccessBinding.inflate(inflater, parent, false)
            )
            // EMPTY_LIST uses the generic empty layout, which is separate from EMPTY_GRADES_LIST
            // and SUBJECT_MARKS_EMPTY.
            FeedItem.ViewType.EMPTY_LIST -> EmptyListItemHolder(
                ItemEmptyBinding.inflate(inflater, parent, false)
            )
            // The daybook day row takes only its binding.
            FeedItem.ViewType.WEEKLY_DAY_BOOK_DAY -> DayBookDayItemHolder(
                ItemDaybookDayBinding.inflate(inflater, parent, false)
            )
            // The daybook lesson needs DayBookLessonItemHolder.ClickListener.
            FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON -> DayBookLessonItemHolder(
                ItemDaybookLessonBinding.inflate(inflater, parent, false),
                feedItemClickListener as DayBookLessonItemHolder.ClickListener
            )
            // The no marks lesson variant casts to the same DayBookLessonItemHolder.ClickListener,
            // so one implementation serves both lesson layouts.
            FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON_NO_MARKS -> DayBookLessonNoMarksItemHolder(
                ItemDaybookLessonNoMarksBinding.inflate(inflater, parent, false),
                feedItemClickListener as DayBookLessonItemHolder.ClickListener
            )
            // The no homeworks lesson variant takes the plain listener, unlike the two lesson
            // variants above.
            FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON_NO_HOME_WORKS -> DayBookLessonNoHomeWorksItemHolder(
                ItemDaybookLessonNoHomeWorksBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            // The empty lesson, no lessons and week header rows are built from their binding
            // alone.
            FeedItem.ViewType.WEEKLY_DAY_BOOK_EMPTY_LESSON -> DayBookEmptyLessonItemHolder(
                ItemDaybookEmptyLessonBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.WEEKLY_DAY_BOOK_NO_LESSONS -> DayBookNoLessonsItemHolder(
                ItemDaybookNoLessonsBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.WEEKLY_DAY_BOOK_WEEK_HEADER -> DayBookWeekHeaderItemHolder(
                ItemDaybookWeekHeaderBinding.inflate(inflater, parent, false)
            )
            // Load more week is the only daybook control row that receives the listener here; the
            // loading progress row below gets none.
            FeedItem.ViewType.WEEKLY_DAY_BOOK_LOAD_MORE_WEEK -> DayBookWeekLoadMoreWeekItemHolder(
                ItemDaybookLoadMoreWeekBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            FeedItem.ViewType.WEEKLY_DAY_BOOK_LOAD_PROGRESS -> DayBookLoadProgressItemHolder(
                ItemDaybookLoadingBinding.inflate(inflater, parent, false)
            )
            // The daybook ask teacher row has its own holder and layout, separate from
            // FEED_ASK_TEACHER_WRAPPER and ASK_TEACHER.
            FeedItem.ViewType.WEEKLY_DAY_BOOK_ASK_TEACHER -> DaybookAskTeacherViewHolder(
                ItemDaybookAskTeacherBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            // First level comments are built with CommentViewHolder and ItemPostComment1Binding,
            // and receive no listener from here.
            FeedItem.ViewType.POST_COMMENT_1_LEVEL -> CommentViewHolder(
                ItemPostComment1Binding.inflate(inflater, parent, false)
            )
            // Second level comments get the same holder class and the same ItemPostComment1Binding
            // layout as first level ones. Any difference between the two levels is not produced in
            // this factory.
            FeedItem.ViewType.POST_COMMENT_2_LEVEL -> CommentViewHolder(
                ItemPostComment1Binding.inflate(inflater, parent, false)
            )
            // Show previous answers needs ShowPrevViewHolder.ClickListener.
            FeedItem.ViewType.POST_COMMENT_SHOW_PREV -> ShowPrevViewHolder(
                ItemPostPrewAnswersCommentsBinding.inflate(inflater, parent, false),
                feedItemClickListener as ShowPrevViewHolder.ClickListener
            )
            // Load more comments needs LoadMoreCommentsViewHolder.ClickListener. One listener
            // serving a comments list must implement this interface and the one above if both rows
            // can appear.
            FeedItem.ViewType.POST_COMMENT_LOAD_MORE -> LoadMoreCommentsViewHolder(
                ItemPostMoreCommentsBinding.inflate(inflater, parent, false),
                feedItemClickListener as LoadMoreCommentsViewHolder.ClickListener
            )
            // The comments message row takes only its binding.
            FeedItem.ViewType.POST_COMMENT_MESSAGE -> CommentsMessageViewHolder(
                ItemCommentsMessageBinding.inflate(inflater, parent, false)
            )
            // ASK_TEACHER uses the plain listener.
            FeedItem.ViewType.ASK_TEACHER -> AskTeacherViewHolder(
                ItemAskTeacherBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            // Each mark details header, single mark, double mark, rating, subject summary and all
            // marks row needs the ClickListener nested in its own holder class. A mark details
            // listener must therefore implement all six interfaces for every row type that can
            // appear.
            FeedItem.ViewType.MARK_DETAILS_HEADER -> MarkDetailsHeaderViewHolder(
                ItemMarkDetailsHeaderBinding.inflate(inflater, parent, false),
                feedItemClickListener as MarkDetailsHeaderViewHolder.ClickListener
            )
            FeedItem.ViewType.MARK_DETAILS_SINGLE_MARK -> MarkDetailsSingleMarkViewHolder(
                ItemMarkDetailsSingleMarkBinding.inflate(inflater, parent, false),
                feedItemClickListener as MarkDetailsSingleMarkViewHolder.ClickListener
            )
            FeedItem.ViewType.MARK_DETAILS_DOUBLE_MARK -> MarkDetailsDoubleMarkViewHolder(
                ItemMarkDetailsDoubleMarkBinding.inflate(inflater, parent, false),
                feedItemClickListener as MarkDetailsDoubleMarkViewHolder.ClickListener
            )
            FeedItem.ViewType.MARK_DETAILS_RATING -> MarkDetailsRatingViewHolder(
                ItemMarkDetailsRatingBinding.inflate(inflater, parent, false),
                feedItemClickListener as MarkDetailsRatingViewHolder.ClickListener
            )
            // The mark details feed banner takes the plain listener.
            FeedItem.ViewType.MARK_DETAILS_BANNER_FEED -> MarkDetailsBannerFeedHolder(
                ItemMarkDetailsBannerFeedBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            FeedItem.ViewType.MARK_DETAILS_SUBJECT_SUMMARY -> MarkDetailsSubjectSummaryHolder(
                ItemMarkDetailsSubjectSummaryBinding.inflate(inflater, parent, false),
                feedItemClickListener as MarkDetailsSubjectSummaryHolder.ClickListener
            )
            FeedItem.ViewType.MARK_DETAILS_ALL_MARKS -> MarkDetailsAllMarksViewHolder(
                ItemMarkDetailsAllMarksBinding.inflate(inflater, parent, false),
                feedItemClickListener as MarkDetailsAllMarksViewHolder.ClickListener
            )
            // The five numbered mark details banners each have their own holder and layout, and
            // all five take the plain listener without a cast.
            FeedItem.ViewType.MARK_DETAILS_BANNER_1 -> MarkDetailsBanner1ViewHolder(
                ItemMarkDetailsBanner1Binding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            FeedItem.ViewType.MARK_DETAILS_BANNER_2 -> MarkDetailsBanner2ViewHolder(
                ItemMarkDetailsBanner2Binding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            FeedItem.ViewType.MARK_DETAILS_BANNER_3 -> MarkDetailsBanner3ViewHolder(
                ItemMarkDetailsBanner3Binding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            FeedItem.ViewType.MARK_DETAILS_BANNER_4 -> MarkDetailsBanner4ViewHolder(
                ItemMarkDetailsBanner4Binding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            FeedItem.ViewType.MARK_DETAILS_BANNER_5 -> MarkDetailsBanner5ViewHolder(
                ItemMarkDetailsBanner5Binding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            // The feed loading error row gets no listener from here.
            FeedItem.ViewType.FEED_LOADING_ERROR -> ItemFeedLoadingErrorViewHolder(
                ItemFeedLoadingErrorBinding.inflate(inflater, parent, false)
            )

            // The lesson details header, teacher comment, title, important work, forecast and mark
            // rows are built from their binding alone.
            FeedItem.ViewType.LESSON_DETAILS_HEADER -> LessonDetailsHeaderViewHolder(
                ItemLessonDetailsHeaderBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.LESSON_DETAILS_TEACHER_COMMENT -> LessonDetailsTeacherCommentViewHolder(
                ItemLessonDetailsTeacherCommentBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.LESSON_DETAILS_TITLE -> LessonDetailsTitleViewHolder(
                ItemLessonDetailsTitleBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.LESSON_DETAILS_IMPORTANT_WORK -> LessonDetailsImportantWorkViewHolder(
                ItemLessonDetailsImportantWorkBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.LESSON_DETAILS_FORECAST -> LessonDetailsForecastViewHolder(
                ItemLessonDetailsForecastBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.LESSON_DETAILS_MARK -> LessonDetailsMarkViewHolder(
                ItemLessonDetailsMarkBinding.inflate(inflater, parent, false)
            )
            // The homework row needs LessonDetailsHomeworkViewHolder.ClickListener.
            FeedItem.ViewType.LESSON_DETAILS_HOMEWORK -> LessonDetailsHomeworkViewHolder(
                ItemLessonDetailsHomeworkBinding.inflate(inflater, parent, false),
                feedItemClickListener as LessonDetailsHomeworkViewHolder.ClickListener
            )
            // The pro row needs LessonDetailsProViewHolder.ClickListener.
            FeedItem.ViewType.LESSON_DETAILS_PRO -> LessonDetailsProViewHolder(
                ItemLessonDetailsProBinding.inflate(inflater, parent, false),
                feedItemClickListener as LessonDetailsProViewHolder.ClickListener
            )
            // Existing attachments need LessonDetailsAttachmentViewHolder.ClickListener, while the
            // add attachment row below accepts the plain listener.
            FeedItem.ViewType.LESSON_DETAILS_HOMEWORK_ATTACHMENT -> LessonDetailsAttachmentViewHolder(
                ItemLessonDetailsAttachmentBinding.inflate(inflater, parent, false),
                feedItemClickListener as LessonDetailsAttachmentViewHolder.ClickListener
            )
            FeedItem.ViewType.LESSON_DETAILS_HOMEWORK_ATTACHMENT_ADD -> LessonDetailsAddAttachmentViewHolder(
                ItemLessonDetailsAttachmentAddBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            // File rows take the plain listener, while the teacher, no marks and in progress rows
            // that follow take none.
            FeedItem.ViewType.LESSON_DETAILS_FILE -> LessonDetailsFileViewHolder(
                ItemLessonDetailsFileBinding.inflate(inflater, parent, false),
                feedItemClickListener
            )
            FeedItem.ViewType.LESSON_DETAILS_TEACHER -> LessonDetailsTeacherViewHolder(
                ItemLessonDetailsTeacherBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.LESSON_DETAILS_NO_MARKS -> LessonDetailsNoMarksViewHolder(
                ItemLessonDetailsNoMarkBinding.inflate(inflater, parent, false)
            )
            FeedItem.ViewType.LESSON_DETAILS_IN_PROGRESS -> LessonDetailsInProgressViewHolder(
                ItemLessonDetailsInProgressBinding.inflate(inflater, parent, false)
            )
            else -> {
                // Any ViewType with no branch above ends here with a RuntimeException naming that
                // type. A new enum constant therefore compiles but fails at runtime the first time
                // a list asks for its holder. After a value is returned, the outer cast checks
                // only the FeedItemHolder class; its type argument is erased, so the caller's
                // choice of view type is what keeps items matched to holders.
                throw RuntimeException("Uh Oh no supported item $viewType !")
            }
        } as FeedItemHolder<FeedItem>
    }
}
