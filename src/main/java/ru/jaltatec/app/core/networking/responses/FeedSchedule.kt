/*
 * Answers questions about today's and tomorrow's lessons: which lesson runs at a given time, the
 * first, next and last ones, and an overall LessonsState. getLessonsState tests in order for no
 * lessons, missing times, a time after the last end, a time before the first lesson ends, and then
 * break versus lesson.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.LessonFeed

data class FeedSchedule (
    val nextLessonDate: Long? = null,
    val todayLessons: List<LessonFeed>? = null,
    val tomorrowLessons: List<LessonFeed>? = null
) {

    fun hasLessonsToday() =
        todayLessons?.isNotEmpty() == true

    private fun lessonTimeIsEmpty(lessons: List<LessonFeed>?) =
        lessons?.any { (it.startTime == null || it.endTime == null) } == true

    private fun todayLessonsTimeIsEmpty() =
        lessonTimeIsEmpty(todayLessons)

    fun hasLessonsTomorrow() =
        tomorrowLessons?.isNotEmpty() == true

    fun getLessonByTime(time: Long): LessonFeed? {
        return this.todayLessons?.firstOrNull { lesson ->
            lesson.proceedsAtTime(time)
        }
    }

    fun getFirstTodayLesson(): LessonFeed? {
        return this.todayLessons?.minByOrNull { lesson -> lesson.startTime ?: Long.MAX_VALUE }
    }

    fun getNextTodayLesson(time: Long): LessonFeed? {
        return this.todayLessons
            ?.filter { lesson -> (lesson.startTime ?: 0L) > time }
            ?.minByOrNull { lesson -> lesson.startTime ?: Long.MAX_VALUE }
    }

    fun getLastTodayLesson(): LessonFeed? {
        return this.todayLessons?.maxByOrNull { lesson -> lesson.endTime ?: Long.MIN_VALUE }
    }

    fun getLessonsState(currentTime: Long): LessonsState {
        when {
            !hasLessonsToday() -> return LessonsState.NO_LESSONS
            todayLessonsTimeIsEmpty() -> return LessonsState.NO_LESSONS_TIME
            currentTime > (getLastTodayLesson()?.endTime ?: 0L) -> {
                return LessonsState.LESSONS_ARE_OVER
            }

            // This compares with the first lesson's end rather than its start, so a time during
            // the first lesson also counts as not started.
            currentTime < (getFirstTodayLesson()?.endTime ?: 0L) -> {
                return LessonsState.LESSONS_NOT_STARTED
            }

            else -> return if (isBreakTime(currentTime)) {
                LessonsState.BREAK_PROCEED
            } else LessonsState.LESSONS_PROCEED
        }
    }

    private fun isBreakTime(time: Long): Boolean {
        val currentLesson = getLessonByTime(time)

        // A cancelled lesson at this time is treated as a break.
        if (currentLesson?.isCanceled == true) {
            return true
        }

        todayLessons?.let {
            if (it.size > 1) {
                for (i in 0 until it.size - 1) {
                    // A gap between neighbouring entries in list order counts as a break, with
                    // inclusive bounds. For example, an end of 10:45 and a next start of 10:55
                    // make both 10:45 and 10:50 break times.
                    if ((it[i].endTime ?: 0L) <= time && (it[i + 1].startTime ?: 0L) >= time) {
                        return true
                    }
                }
            }
        }

        return false
    }

    enum class LessonsState {
        LESSONS_ARE_OVER,
        LESSONS_NOT_STARTED,
        LESSONS_PROCEED,
        BREAK_PROCEED,
        NO_LESSONS,
        NO_LESSONS_TIME
    }
}
