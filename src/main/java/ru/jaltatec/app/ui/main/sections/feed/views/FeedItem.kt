/*
 * Defines the base type for every row in the feed lists: each item reports one ViewType constant
 * and a Long id, and is Serializable so items can be written out as a whole. Subclasses supply
 * both abstract methods. The nested enum names every row kind the feed and its detail screens can
 * show, grouped by screen with blank lines.
 */
package ru.jaltatec.app.ui.main.sections.feed.views

import java.io.Serializable

abstract class FeedItem : Serializable {

    /**
     * Each subclass answers with one ViewType constant, and a list can use that constant to choose
     * how the row is drawn.
     */
    abstract fun getViewType(): ViewType

    /**
     * A Long id for the item, supplied by each subclass.
     */
    abstract fun getItemId(): Long

    /**
     * Java serialization stores an enum constant by its name rather than its ordinal, so
     * reordering constants keeps stored items readable while renaming or removing one does not.
     */
    enum class ViewType {
        HEADER,
        DAY_BOOK_SCHEDULE,
        SUBJECT_MARKS,
        RECENT_MARK,
        FINAL_MARK,
        SUBJECT_MARKS_EMPTY,
        POST,
        MARK,
        SUBJECT_PROGRESS_AVERAGE_WRAPPER,
        CHAT_NEW_MESSAGE_DIVIDER,
        FEED_RECENT_MARKS_WRAPPER,
        FEED_RATINGS_WRAPPER,
        FEED_IMPORTANT_WORK,
        FEED_IMPORTANT_WORKS_WRAPPER,
        FEED_HOMEWORK_PROGRESS,
        FEED_PRO_VERSION,
        FEED_CHILDREN_LOCATION_WRAPPER,
        FEED_CHATS_WRAPPER,
        FEED_CLUB_INVITATION,
        FEED_CLUB_INVITATION_IN_PROGRESS,
        FEED_CLUB_INVITATION_SUCCESS,
        FEED_TOPIC_INVITATION,
        FEED_TOPIC_INVITATION_PROGRESS,
        FEED_TOPIC_INVITATION_SUCCESS,
        FEED_BANNER,
        FEED_LOADING_ERROR,
        FEED_ASK_TEACHER_WRAPPER,
        CHILDREN_LOCATION_CHILD_INFO,
        WEEK_SUMMARY,
        WEEK_SUMMARY_WRAPPER,
        ZONE,
        SCHOOL_ZONE,
        FEED_TEACHER_LESSON_COMMENT,
        EMPTY_ITEM,
        RATING,
        EMPTY_GRADES_LIST,
        FINAL_GRADES,
        SUBJECT_DETAILS_RATING_WRAPPER,
        SUBJECT_DETAILS_EMPTY_RATING_WRAPPER,
        SUBJECT_DETAILS_LIST_TITLE,
        SUBJECT_DETAILS_MARK_PRO_BANNER,
        SUBJECT_DETAILS_MESSENGER_ENTRY_POINT,
        EMPTY_LIST,
        ASK_TEACHER,
        WEEKLY_DAY_BOOK_DAY,
        WEEKLY_DAY_BOOK_LESSON,
        WEEKLY_DAY_BOOK_LESSON_NO_MARKS,
        WEEKLY_DAY_BOOK_LESSON_NO_HOME_WORKS,
        WEEKLY_DAY_BOOK_EMPTY_LESSON,
        WEEKLY_DAY_BOOK_NO_LESSONS,
        WEEKLY_DAY_BOOK_WEEK_HEADER,
        WEEKLY_DAY_BOOK_LOAD_MORE_WEEK,
        WEEKLY_DAY_BOOK_LOAD_PROGRESS,
        WEEKLY_DAY_BOOK_ASK_TEACHER,
        POST_COMMENT_1_LEVEL,
        POST_COMMENT_2_LEVEL,
        POST_COMMENT_SHOW_PREV,
        POST_COMMENT_LOAD_MORE,
        POST_COMMENT_MESSAGE,
        RATING_COMMON,
        RATING_SUBJECT,

        MARK_DETAILS_HEADER,
        MARK_DETAILS_SINGLE_MARK,
        MARK_DETAILS_DOUBLE_MARK,
        MARK_DETAILS_RATING,
        MARK_DETAILS_BANNER_FEED,
        MARK_DETAILS_BANNER_1,
        MARK_DETAILS_BANNER_2,
        MARK_DETAILS_BANNER_3,
        MARK_DETAILS_BANNER_4,
        MARK_DETAILS_BANNER_5,
        MARK_DETAILS_SUBJECT_SUMMARY,
        MARK_DETAILS_ALL_MARKS,

        LESSON_DETAILS_HEADER,
        LESSON_DETAILS_TEACHER_COMMENT,
        LESSON_DETAILS_IMPORTANT_WORK,
        LESSON_DETAILS_FORECAST,
        LESSON_DETAILS_TITLE,
        LESSON_DETAILS_MARK,
        LESSON_DETAILS_NO_MARKS,
        LESSON_DETAILS_HOMEWORK,
        LESSON_DETAILS_HOMEWORK_ATTACHMENT,
        LESSON_DETAILS_HOMEWORK_ATTACHMENT_ADD,
        LESSON_DETAILS_FILE,
        LESSON_DETAILS_TEACHER,
        LESSON_DETAILS_PRO,
        LESSON_DETAILS_IN_PROGRESS,

        /**
         * The lone semicolon closes the constant list after the trailing comma, so members could
         * be added below it.
         */
        ;
    }

    /**
     * "FeedItem" unless a subclass overrides it. It is a stored field, so it is written out with
     * each serialized item.
     */
    open val serializableName = "FeedItem"
}
