/*
 * Unlike the feed comparators, orders ImportantWork items ascending by lessonNumber, so lesson 1
 * comes before lesson 2.
 */
package ru.jaltatec.app.ui.main.sections.feed.presenters

import ru.jaltatec.app.core.networking.responses.ImportantWork

class ImportantWorkLessonNumberComparator : Comparator<ImportantWork> {
    override fun compare(a: ImportantWork, b: ImportantWork): Int {
        return compareValues(a.lessonNumber, b.lessonNumber)
    }
}
