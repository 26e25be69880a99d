/*
 * Holds a subject's final mark as a serializable feed item of the FINAL_MARK view type. Apart from
 * isNew, every field has a private setter, so other code can read but not assign them.
 * getMarkBackground picks a medal drawable from the first mark's mood, and equality and hashing
 * cover the data fields.
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable
import ru.jaltatec.app.R
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class SubjectFinalMark : FeedItem(), Serializable{
	var marks: List<Mark>? = null
		private set
	var id: Long? = null
		private set
	var date: Long? = null
		private set
	var isNew: Boolean? = false
	var criteriaMarkType: String? = null
		private set
	var markType: String? = null
		private set
	var markTypeText: String? = null
		private set
	var periodNumber: Int? = null
		private set
	var workType: String? = null
		private set
	private val itemId: Long = this.id ?: 0

	/**
	 * A null or empty marks list, or any mood other than the three listed, falls back to the
	 * not-set medal.
	 */
	fun getMarkBackground(): Int {
		return when (marks?.firstOrNull()?.mood) {
			"Bad" -> R.drawable.bad_medal
			"Good" -> R.drawable.good_medal
			"Average" -> R.drawable.normal_medal
			else -> R.drawable.notset_medal
		}
	}

	/**
	 * A null list counts as empty, the same as a list with no marks.
	 */
	fun isEmpty() = marks?.isEmpty() ?: true


	override fun getViewType(): ViewType = ViewType.FINAL_MARK

	/**
	 * A null id gives item id 0, so all marks without an id share one item id.
	 */
	override fun getItemId(): Long = this.id ?: 0

	/**
	 * Equality compares the fields that the hashCode below covers.
	 */
	override fun equals(other: Any?): Boolean = other is SubjectFinalMark && other.id == id && other.date == date &&
		other.isNew == isNew && other.criteriaMarkType == criteriaMarkType && other.markType == markType &&
		other.markTypeText == markTypeText && other.marks == marks && other.periodNumber == periodNumber &&
		other.workType == workType

	/**
	 * Nullable fields still hash, because Kotlin's hashCode on a null value returns 0.
	 */
	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + date.hashCode()
		result = 31 * result + isNew.hashCode()
		result = 31 * result + criteriaMarkType.hashCode()
		result = 31 * result + markType.hashCode()
		result = 31 * result + markTypeText.hashCode()
		result = 31 * result + marks.hashCode()
		result = 31 * result + periodNumber.hashCode()
		result = 31 * result + workType.hashCode()
		result = 31 * result + itemId.hashCode()
		return result
	}

	override val serializableName: String get() = "SubjectFinalMark"
}
