package ru.jaltatec.app.core.utils

import io.reactivex.subjects.BehaviorSubject

/**
 * Ids of the new (unseen) posts and marks and the count of unread chats, behind the badges.
 */
interface INewContentIndicatorsProvider {
    val newPostIdsSubject: BehaviorSubject<List<Long>>
    val newMarksIdsSubject: BehaviorSubject<List<Long>>
    val newChatsCountSubject: BehaviorSubject<Int>
    fun updatePostIds(newPostIds: List<Long>)
    fun updateMarksIds(newMarksIds: List<Long>)
    fun updateChatsCount(newCount: Int)
    fun removePostId(postId: Long)
    fun removeMarkId(markId: Long)
    fun clearAllIndicators()
}
