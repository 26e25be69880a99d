/*
 * One dated entry in a rating history, with UI flags for display.
 */
package ru.jaltatec.app.core.networking.models

data class RatingHistoryItem(
  var date: String? = null,
  var place: Int? = null
) {

  var highlighted = false
  var openInFree = false

  /**
   * The data-class hash covers only date and place, so entries with equal date and place share an
   * id.
   */
  fun getItemId(): Long {
    return this.hashCode().toLong()
  }
}
