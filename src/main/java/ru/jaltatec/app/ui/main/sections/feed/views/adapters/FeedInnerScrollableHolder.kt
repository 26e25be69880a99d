package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import android.view.View

/**
 * A feed row with its own scrollable list: it reports which of its inner cards are visible in
 * mView, the outer list, giving globalPosition, its one-based position there.
 */
interface FeedInnerScrollableHolder {

    fun checkVisibleItems(mView: View, globalPosition: Int)
}
