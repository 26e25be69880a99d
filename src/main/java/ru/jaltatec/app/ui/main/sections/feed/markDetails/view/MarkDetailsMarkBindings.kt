package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import android.content.Context
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ru.jaltatec.app.core.networking.models.Category
import ru.jaltatec.app.core.networking.models.MarkDetails
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.responses.Mark
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.IMarkMoodResourceFactory
import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.lifesgood.ringprogress.ThreeWayProgressView

/*
 * What the single and the double mark cards bind alike.
 */

/**
 * The class's marks for the mark at markNumber (0 the first, 1 the second), ordered by mood and
 * then by value, best first.
 */
internal fun categoriesOfMark(categories: List<Category>?, markNumber: Int): List<Category> =
    categories.orEmpty()
        .filter { it.markNumber == markNumber }
        .sortedWith(Category.moodAndValueComparator)

/**
 * The ring shows the class's marks as three stacked shares, Good, Average and Bad, and fills the
 * share of this mark's mood. With good 50, average 30, bad 20 and a Bad mark: start 80, width 20.
 */
internal fun bindMarkProgress(
    progress: ThreeWayProgressView,
    markDetails: MarkDetails,
    categories: List<Category>?,
    markNumber: Int,
    context: Context
) {
    val mark = markDetails.marks?.getOrNull(markNumber)
    val percentByMood = categories.orEmpty()
        .filter { it.markNumber == markNumber }
        .groupBy { it.mood }
        .mapValues { (_, moodCategories) -> moodCategories.sumOf { (it.percent ?: 0f).toDouble() }.toFloat() }
    val good = percentByMood[Mark.Mood.Good.name] ?: 0f
    val average = percentByMood[Mark.Mood.Average.name] ?: 0f

    val start = when (mark?.mood) {
        Mark.Mood.Average.name -> good
        Mark.Mood.Bad.name -> good + average
        else -> 0f
    }
    val width = when (mark?.mood) {
        Mark.Mood.Good.name, Mark.Mood.Average.name, Mark.Mood.Bad.name -> percentByMood[mark.mood] ?: 0f
        else -> 0f
    }

    val color = MarkBackgroundFactory.getMarkMoodColor(context, mark)
    progress.firstWayColorStart = color
    progress.firstWayColorEnd = color
    progress.firstWayStartPercent = start
    progress.firstWayPercent = width
}

/**
 * Hidden when the server gives no time or restricts it.
 */
internal fun bindElapsedTime(textView: TextView, markDetails: MarkDetails) {
    val elapsed = markDetails.elapsedSetMark
    val shown = elapsed != null && !elapsed.contentRestricted() && !elapsed.elapsedSetMarkTime.isNullOrEmpty()
    textView.text = if (shown) elapsed?.elapsedSetMarkTime else ""
    textView.setVisibility(shown)
}

/**
 * The button takes the server's text and the colour of the mark's mood; it is hidden when the
 * response has no entry point.
 */
internal fun bindMessengerEntryPoint(
    button: MaterialButton,
    messengerEntryPoint: MessengerEntryPoint?,
    markMoodResourceFactory: IMarkMoodResourceFactory,
    onClick: (MessengerEntryPoint?) -> Unit
) {
    button.setVisibility(messengerEntryPoint != null)
    if (messengerEntryPoint == null) return

    button.text = messengerEntryPoint.text
    button.backgroundTintList = markMoodResourceFactory.getMoodColorStateList(messengerEntryPoint.markMood ?: "")
    button.setOnClickListener { onClick(messengerEntryPoint) }
}
