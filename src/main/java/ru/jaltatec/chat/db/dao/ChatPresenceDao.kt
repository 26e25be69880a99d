/*
 * Room access to the presence table: one replaceable row per jid. Reads come as a Flowable that
 * re-emits when the table changes.
 */
package ru.jaltatec.chat.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

import ru.jaltatec.chat.db.entity.ChatPresence

@Dao
interface ChatPresenceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun store(presence: ChatPresence): Long

    @Query("SELECT * FROM presence WHERE jid = :jid")
    fun getByJid(jid: String): Flowable<ChatPresence>
}
