/*
 * Orders FeedElement items by feedPosition from highest to lowest, because b is compared to a.
 */
package ru.jaltatec.app.ui.main.sections.feed.presenters

import ru.jaltatec.app.core.networking.responses.FeedElement

class FeedElementPositionComparator : Comparator<FeedElement> {
    override fun compare(a: FeedElement, b: FeedElement): Int {
        return compareValues(b.feedPosition, a.feedPosition)
    }
}
