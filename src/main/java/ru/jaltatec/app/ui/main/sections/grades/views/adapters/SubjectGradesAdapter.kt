package ru.jaltatec.app.ui.main.sections.grades.views.adapters

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter

/**
 * A FeedAdapter that passes a fixed false as its first argument and forwards the click listener.
 */
class SubjectGradesAdapter(feedItemClickListener: FeedItemClickListener, var ratingEnabled: Boolean) : FeedAdapter(false, feedItemClickListener)
