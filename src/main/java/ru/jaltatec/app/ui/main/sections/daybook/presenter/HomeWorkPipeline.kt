package ru.jaltatec.app.ui.main.sections.daybook.presenter

import io.reactivex.subjects.PublishSubject
import ru.jaltatec.app.core.networking.wrappers.LessonHomeworkWrapper

object HomeWorkPipeline {

    /**
     * Shared across the app; PublishSubject sends only to current subscribers and replays nothing
     * earlier.
     */
    val homeworkSubject = PublishSubject.create<LessonHomeworkWrapper>()

    fun publishLessonHomeworkWrapper(wrapper: LessonHomeworkWrapper) {
        // Publish copies of the wrapper and its homework instead of the original instances
        homeworkSubject.onNext(wrapper.copy(
            homework = wrapper.homework.copy()
        ))
    }
}
