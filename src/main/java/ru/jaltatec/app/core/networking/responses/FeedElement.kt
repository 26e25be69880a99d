/*
 * Declares what every feed entry exposes: its position in the feed and one of a fixed set of
 * content kinds.
 */
package ru.jaltatec.app.core.networking.responses

interface FeedElement {

    val feedPosition: Long
    val type: Type

    enum class Type {
        ImportantWork,
        Post,
        WeekSummary,
        TeacherLessonComment,
        EmptyItem,
        Banner,
        PublicClubInvitation,
        CommunityAutoSubscribe,
        AskTeacher,
        LoadingError
    }
}
