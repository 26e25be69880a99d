/*
 * Feed row that pairs a rating subject, read from the JSON key "subject", with its ranking
 * position.
 */
package ru.jaltatec.app.core.networking.models

import com.google.gson.annotations.SerializedName

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class RatingBySubject(
    @SerializedName("subject") val subjectModel: RatingSubjectModel?,
    val rankingPosition: RankingPosition?
): FeedItem() {

    var place: Int? = null

    override fun getViewType(): ViewType {
        return ViewType.RATING_SUBJECT
    }

    override fun getItemId(): Long {
        // A null place gives id 0, so all unplaced rows share it; place sits outside equals and
        // hashCode.
        return if(place != null) place!!.toLong() else 0
    }

}
