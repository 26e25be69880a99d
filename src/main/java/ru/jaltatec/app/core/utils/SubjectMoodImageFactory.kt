/*
 * Turns a subject's mood string into header or background drawables by comparing it with the names
 * of the Subject.Mood constants. Any unmatched or null mood falls back to the neutral images,
 * which are also exposed directly for callers that have no mood at all.
 */
package ru.jaltatec.app.core.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Subject

object SubjectMoodImageFactory {
    fun getSubjectMoodImage(context: Context, subject: Subject?): Drawable? {
        val subjectMood = subject?.subjectMood
        // Matching is exact and case-sensitive against the enum names. A null subject or mood gets
        // the neutral header, while NotSet shares the sunny header.
        val res = when {
            subjectMood == Subject.Mood.Sunny.name -> R.drawable.mark_mood_sunny_header
            subjectMood == Subject.Mood.Cloudy.name -> R.drawable.mark_mood_cloudy_header
            subjectMood == Subject.Mood.Rain.name -> R.drawable.mark_mood_rainy_header
            subjectMood == Subject.Mood.Storm.name -> R.drawable.mark_mood_storm_header
            subjectMood == Subject.Mood.NotSet.name -> R.drawable.mark_mood_sunny_header
            else -> R.drawable.mark_mood_neutral_header
        }

        // ContextCompat loads the drawable with the context's theme on API versions that support
        // it; the result is nullable.
        val image: Drawable? = ContextCompat.getDrawable(context, res)
        return image
    }

    fun getSubjectMoodNeutralImage(context: Context): Drawable? {
        val res = R.drawable.mark_mood_neutral_header
        val image: Drawable? = ContextCompat.getDrawable(context, res)
        return image
    }

    /**
     * This variant has no NotSet branch, so NotSet gets the neutral background even though its
     * header is sunny.
     */
    fun getSubjectMoodBackgroundRes(mood: String?): Int {
        val res = when {
            mood == Subject.Mood.Sunny.name -> R.drawable.mark_mood_sunny
            mood == Subject.Mood.Cloudy.name -> R.drawable.mark_mood_cloudy
            mood == Subject.Mood.Rain.name -> R.drawable.mark_mood_rainy
            mood == Subject.Mood.Storm.name -> R.drawable.mark_mood_storm
            else -> R.drawable.mark_mood_neutral
        }
        return res
    }

    @JvmField
    val neutralBackgroundRes = R.drawable.mark_mood_neutral
    @JvmField
    val neutralBackgroundHeaderRes = R.drawable.mark_mood_neutral_header
}
