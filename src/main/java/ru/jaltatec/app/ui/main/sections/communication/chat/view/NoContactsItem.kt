/*
 * Placeholder list row whose id is its number, zero by default.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view

import ru.jaltatec.chat.data.ChatInfoItem

data class NoContactsItem(val some: Int = 0) : ChatInfoItem {
    override fun getId(): String {
        return some.toString()
    }

}
