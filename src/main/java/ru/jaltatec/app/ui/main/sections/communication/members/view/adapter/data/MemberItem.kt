/*
 * Contract for member list rows: each has a Long itemId, and Type lists the three row kinds.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data

interface MemberItem {
    val itemId: Long

    enum class Type {
        Member,
        NoData,
        ShowAll
    }
}
