/*
 * Room access to stashed messages: store marks a message as stashed, replacing any row with its
 * id, and delete removes the mark. Both run only when their Single is subscribed.
 */
package ru.jaltatec.chat.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import io.reactivex.Single

import ru.jaltatec.chat.db.entity.StashedMessage

@Dao
interface ChatStashedMessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun store(stashedMessage: StashedMessage): Single<Long>

    @Delete
    fun delete(stashedMessage: StashedMessage): Single<Int>
}
