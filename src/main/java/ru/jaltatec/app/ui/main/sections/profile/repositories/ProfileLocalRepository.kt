/*
 * Clears every table of the chat database in one clearAllTables call.
 */
package ru.jaltatec.app.ui.main.sections.profile.repositories

import ru.jaltatec.app.core.db.ChatDb

class ProfileLocalRepository(
    val db: ChatDb
) {

    fun clearAll() {
        db.clearAllTables()
    }
}
