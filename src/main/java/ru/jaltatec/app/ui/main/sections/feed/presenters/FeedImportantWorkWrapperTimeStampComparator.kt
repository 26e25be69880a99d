/*
 * Orders FeedImportantWorkWrapper items by timeStamp descending; compareValues ranks null lowest,
 * so any null timeStamp sorts last.
 */
package ru.jaltatec.app.ui.main.sections.feed.presenters

import ru.jaltatec.app.core.networking.wrappers.FeedImportantWorkWrapper

class FeedImportantWorkWrapperTimeStampComparator : Comparator<FeedImportantWorkWrapper> {
    override fun compare(a: FeedImportantWorkWrapper, b: FeedImportantWorkWrapper): Int {
        return compareValues(b.timeStamp, a.timeStamp)
    }
}
