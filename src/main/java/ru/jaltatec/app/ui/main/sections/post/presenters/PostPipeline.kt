package ru.jaltatec.app.ui.main.sections.post.presenters

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ru.jaltatec.app.core.networking.responses.Post

/**
 * Carries the changes made to a post on one screen (read, liked, commented) to the other screens
 * that show it. Only the posts published after a screen subscribes reach it.
 */
class PostPipeline {

    private val postSubject = PublishSubject.create<Post>()

    fun publishPost(post: Post) {
        postSubject.onNext(post)
    }

    fun getPostSubject(): Observable<Post> = postSubject
}
