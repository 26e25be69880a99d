/*
 * Answer carrying the FAQ topics as TopicFAQ items, possibly null.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.TopicFAQ

class FaqResponse(val topics: List<TopicFAQ>? = null) : BaseResponse()
