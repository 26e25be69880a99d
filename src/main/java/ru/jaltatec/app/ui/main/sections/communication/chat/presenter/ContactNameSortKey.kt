/*
 * Gives a contact's name, lowercased with the root locale, as its sort key, or null when the name
 * is missing.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.presenter

import java.util.Locale

import ru.jaltatec.chat.db.entity.Contact

internal object ContactNameSortKey : (Contact) -> Comparable<*>? {
    override fun invoke(contact: Contact): Comparable<*>? =
        contact.name?.lowercase(Locale.ROOT)
}
