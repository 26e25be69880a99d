package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

/**
 * The sticky headers of the children's location lists (the dates above the points).
 */
class CustomStickyHeaderDecoration(
    adapter: StickyRecyclerHeadersAdapter<*>
) : StickyRecyclerHeadersDecoration(adapter)
