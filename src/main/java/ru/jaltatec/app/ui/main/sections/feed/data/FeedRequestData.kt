/*
 * Value holder of person id, group id and date, compared by value.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

data class FeedRequestData(val personId: Long, val groupId: Long, val date: Long)
