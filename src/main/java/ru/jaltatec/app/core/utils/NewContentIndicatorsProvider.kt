/*
 * Keeps the latest new-content indicators (post ids, mark ids and a chat count) in
 * BehaviorSubjects, so each subscriber gets the current value at once and every later one. The
 * update methods replace a whole value, the remove methods emit a copy of the current list without
 * one id, and clearAllIndicators resets all three.
 */
package ru.jaltatec.app.core.utils

import io.reactivex.subjects.BehaviorSubject

class NewContentIndicatorsProvider : INewContentIndicatorsProvider {

    /**
     * These are vars: assigning a new subject leaves earlier subscribers on the old one.
     */
    override var newPostIdsSubject: BehaviorSubject<List<Long>> = BehaviorSubject.create()
    override var newMarksIdsSubject: BehaviorSubject<List<Long>> = BehaviorSubject.create()
    override var newChatsCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    override fun updatePostIds(newPostIds: List<Long>) {
        newPostIdsSubject.onNext(newPostIds)
    }

    override fun updateMarksIds(newMarksIds: List<Long>) {
        newMarksIdsSubject.onNext(newMarksIds)
    }

    override fun updateChatsCount(newCount: Int) {
        newChatsCountSubject.onNext(newCount)
    }

    override fun removePostId(postId: Long) {
        // value is null until the first update, so before then nothing is removed and nothing is
        // emitted.
        val postsList = newPostIdsSubject.value?.toMutableList()
        // Removes only the first occurrence. The copy is emitted even when the id was not in the
        // list.
        postsList?.remove(postId)
        postsList?.let {
            newPostIdsSubject.onNext(it)
        }
    }

    override fun removeMarkId(markId: Long) {
        val newMarksList = newMarksIdsSubject.value?.toMutableList()
        newMarksList?.remove(markId)
        newMarksList?.let {
            newMarksIdsSubject.onNext(it)
        }
    }

    /**
     * Emits empty lists and 0 even if nothing was set before, so subscribers always receive a
     * cleared state.
     */
    override fun clearAllIndicators() {
        newPostIdsSubject.onNext(emptyList())
        newMarksIdsSubject.onNext(emptyList())
        newChatsCountSubject.onNext(0)
    }
}
