/*
 * Sorts FeedPostWrapper items newest first by comparing b's timeStamp against a's, which reverses
 * the natural order.
 */
package ru.jaltatec.app.ui.main.sections.feed.presenters

import ru.jaltatec.app.core.networking.wrappers.FeedPostWrapper

class FeedPostWrapperTimeStampComparator : Comparator<FeedPostWrapper> {
    override fun compare(a: FeedPostWrapper, b: FeedPostWrapper): Int {
        return compareValues(b.timeStamp, a.timeStamp)
    }
}
