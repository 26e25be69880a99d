/*
 * Stores and reads chat messages in the `messages` table through Room, turning each ChatMessage
 * into thirteen bound columns and each row back into a ChatMessage in the same fixed order. Writes
 * go through two insert adapters, one replacing clashing rows and one skipping them, and five
 * shared UPDATE statements that change the viewed flag or the sent state, each run in its own
 * transaction. Reads come either as blocking queries that return a list once or as Flowables that
 * rerun their query whenever Room reports a change to the tables they watch. The three
 * author-aware reads walk their cursor twice: first to collect keys, then, after loading contacts,
 * stashed entries and replies through batched IN queries, to assemble ChatMessageWithAuthor items.
 */
package ru.jaltatec.chat.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import ru.jaltatec.chat.data.ChatMessageWithAuthor;
import ru.jaltatec.chat.db.entity.ChatMessage;
import ru.jaltatec.chat.db.entity.Contact;
import ru.jaltatec.chat.db.entity.StashedMessage;

/**
 * Implements ChatMessageDao over one RoomDatabase. Every compiled insert and update is created
 * once in the constructor and kept in final fields, so each one stays tied to that database for
 * the lifetime of the object.
 */
public final class ChatMessageDao_Impl implements ChatMessageDao {
  /**
   * Database that every method runs against. It supplies the transactions, the compiled statements
   * and the table invalidation that makes the Flowables emit again.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter used by storeForced. Its INSERT OR REPLACE lets a message that clashes with a
   * stored row on a uniqueness constraint overwrite that row.
   */
  private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  /**
   * Insert adapter used by store. Its INSERT OR IGNORE drops a clashing message and leaves the
   * stored row exactly as it was.
   */
  private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage_1;

  /**
   * Each SharedSQLiteStatement below holds one compiled UPDATE. A method acquires it, binds
   * arguments, runs it and releases it in finally, so the next call reuses the compiled form
   * instead of preparing the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkChatMessagesAsUnViewed;

  private final SharedSQLiteStatement __preparedStmtOfMarkChatMessagesAsViewed;

  private final SharedSQLiteStatement __preparedStmtOfMarkGroupMessagesAsUnViewed;

  private final SharedSQLiteStatement __preparedStmtOfMarkGroupMessageAsViewed;

  /**
   * Statement behind setOlderChatMessagesSentState. It is the only update here whose rows are
   * chosen by comparing timestamps against another row.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetOlderChatMessagesSentState;

  public ChatMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Builds the replacing adapter. createQuery supplies the SQL and bind copies one ChatMessage
    // into its placeholders; the adapter runs bind once for each element of the list it is given.
    this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the indexes used in bind: id is 1, extId 2, group 3,
        // and so on up to sentState at 13. Adding or moving a column means changing this list and
        // every index in both bind methods together.
        return "INSERT OR REPLACE INTO `messages` (`id`,`extId`,`group`,`from`,`to`,`createdDateTime`,`isViewed`,`text`,`isSystem`,`updatedDateTime`,`destinationMessageId`,`isOutgoing`,`sentState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        // Every nullable String or Long property follows one pattern: a null value binds SQL NULL
        // at its position, otherwise the value is bound as text or as an integer.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getExtId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExtId());
        }
        if (value.getGroup() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroup());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTo());
        }
        if (value.getCreatedDateTime() == null) {
          stmt.bindNull(6);
        } else {
          // Timestamps are stored as plain integers. Nothing here converts units, so the stored
          // value is exactly the Long held by the ChatMessage.
          stmt.bindLong(6, value.getCreatedDateTime());
        }
        // Booleans keep three states: true binds 1, false binds 0 and a null Boolean binds NULL.
        // The viewed updates test `isViewed == 0`, and NULL never equals 0 in SQL, so a message
        // stored with a null isViewed is never picked up by markChatMessagesAsViewed or
        // markGroupMessageAsViewed.
        final Integer _tmp;
        if (value.isViewed() == null) {
          _tmp = null;
        } else {
          _tmp = value.isViewed() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getText());
        }
        // Same three-state mapping for isSystem: 1, 0 or NULL at position 9.
        final Integer _tmp_1;
        if (value.isSystem() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isSystem() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.getUpdatedDateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getUpdatedDateTime());
        }
        if (value.getDestinationMessageId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDestinationMessageId());
        }
        // isOutgoing is mapped the same way. A NULL here keeps a message out of
        // markChatMessagesAsViewed, which wants `isOutgoing == 0`, and out of
        // setOlderChatMessagesSentState, which wants `isOutgoing = 1`.
        final Integer _tmp_2;
        if (value.isOutgoing() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isOutgoing() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        // sentState is stored as free text. The only place this class writes it apart from inserts
        // is setOlderChatMessagesSentState.
        if (value.getSentState() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSentState());
        }
      }
    };
    // Builds the skipping adapter. Its bind repeats the one above line for line and only the
    // conflict clause differs, so the two bind methods must stay in step with each other and with
    // both column lists.
    this.__insertionAdapterOfChatMessage_1 = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `messages` (`id`,`extId`,`group`,`from`,`to`,`createdDateTime`,`isViewed`,`text`,`isSystem`,`updatedDateTime`,`destinationMessageId`,`isOutgoing`,`sentState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getExtId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExtId());
        }
        if (value.getGroup() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroup());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTo());
        }
        if (value.getCreatedDateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreatedDateTime());
        }
        final Integer _tmp;
        if (value.isViewed() == null) {
          _tmp = null;
        } else {
          _tmp = value.isViewed() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getText());
        }
        final Integer _tmp_1;
        if (value.isSystem() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isSystem() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.getUpdatedDateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getUpdatedDateTime());
        }
        if (value.getDestinationMessageId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDestinationMessageId());
        }
        final Integer _tmp_2;
        if (value.isOutgoing() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isOutgoing() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        if (value.getSentState() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSentState());
        }
      }
    };
    // Marks the newest N one-to-one messages with a contact as unviewed. The inner SELECT sorts
    // that contact's messages newest first and keeps the first N ids, and the outer UPDATE touches
    // only those ids. With 10 messages and N = 3, the three latest get isViewed = 0 and the other
    // seven keep their value.
    this.__preparedStmtOfMarkChatMessagesAsUnViewed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders are filled as jid, jid, N. Rows whose group is NULL fail the equality
        // test in the inner query and are never marked by this statement.
        final String _query = "UPDATE messages SET isViewed = 0 WHERE id in( SELECT id FROM messages WHERE  (`from` = ? OR `to` = ?)  AND `group` = \"\" ORDER BY createdDateTime DESC LIMIT ? )";
        return _query;
      }
    };
    // Marks as viewed every incoming one-to-one message with a contact that is still unviewed.
    // Outgoing messages are left alone. Rows whose isViewed or isOutgoing is NULL are also
    // untouched, because `NULL == 0` is not true in SQL.
    this.__preparedStmtOfMarkChatMessagesAsViewed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET isViewed = 1 WHERE isViewed == 0 AND (`from` = ? OR `to` = ?) AND `group` = '' AND isOutgoing == 0";
        return _query;
      }
    };
    // Group counterpart of the personal unviewed statement. The newest N messages of the group
    // become unviewed regardless of who sent them or whether they are outgoing. The placeholders
    // are the group key, then N.
    this.__preparedStmtOfMarkGroupMessagesAsUnViewed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET isViewed = 0 WHERE id in( SELECT id FROM messages WHERE `group` = ? ORDER BY createdDateTime DESC LIMIT ? )";
        return _query;
      }
    };
    // Marks every unviewed message in one group as viewed. Unlike the personal statement it does
    // not filter on isOutgoing, so outgoing group messages with isViewed 0 are changed too.
    this.__preparedStmtOfMarkGroupMessageAsViewed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET isViewed = 1 WHERE isViewed == 0 AND `group` = ?";
        return _query;
      }
    };
    // Sets one sent state on outgoing one-to-one messages to a contact that are no newer than a
    // reference message. Example: with the reference created at 500 and messages at 300, 500 and
    // 700, the first two are updated; equal timestamps count as older.
    this.__preparedStmtOfSetOlderChatMessagesSentState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The scalar subquery reads the reference message's createdDateTime. If that id is unknown
        // or its time is NULL, the subquery yields NULL, the `<=` test is never true, and the
        // update changes no rows. Personal here means group empty or NULL.
        final String _query = "UPDATE messages SET sentState = ?  WHERE  (`to` = ?) AND (`group` = '' OR `group` IS NULL) AND isOutgoing = 1 AND createdDateTime <= ( SELECT createdDateTime FROM messages WHERE id = ?) ";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction with replace semantics and returns one row id per
   * input element, in input order. If any insert throws, endTransaction runs without
   * setTransactionSuccessful and every row of the batch is rolled back. An empty list commits an
   * empty transaction and returns an empty list.
   */
  @Override
  public List<Long> storeForced(final List<ChatMessage> newMessages) {
    // Room's check that this blocking call is not made from inside one of its suspending
    // transactions on the same thread. Every write and every blocking read here starts with it.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // insertAndReturnIdsList runs bind and executeInsert for each element, reusing one compiled
      // statement for the whole list.
      List<Long> _result = this.__insertionAdapterOfChatMessage.insertAndReturnIdsList(newMessages);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Like storeForced, but a message that clashes with a stored row is skipped rather than written.
   * Android reports -1 as the row id of a skipped insert, so the returned list shows which of the
   * given messages were actually new.
   */
  @Override
  public List<Long> store(final List<ChatMessage> newMessages) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      List<Long> _result = this.__insertionAdapterOfChatMessage_1.insertAndReturnIdsList(newMessages);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Binds jid to the sender and the recipient slots and the count third, runs the update in a
   * transaction and returns how many rows changed. A null jid binds NULL to both slots, which no
   * row can equal, so the result is 0. A negative count becomes a negative LIMIT, which SQLite
   * treats as no limit, so every personal message with the contact would be marked.
   */
  @Override
  public int markChatMessagesAsUnViewed(final int unviewedCount, final String jid) {
    this.__db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. Its old bindings are overwritten below, since every
    // placeholder is bound on every call.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkChatMessagesAsUnViewed.acquire();
    int _argIndex = 1;
    if (jid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jid);
    }
    _argIndex = 2;
    if (jid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jid);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, unviewedCount);
    // Binding happens before the transaction begins. The release in finally follows
    // endTransaction, so the statement goes back to its shared slot whether the update committed
    // or threw.
    this.__db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the UPDATE changed. Rows already holding
      // the new value still count if the WHERE clause selected them.
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfMarkChatMessagesAsUnViewed.release(_stmt);
    }
  }

  /**
   * Binds jid to both the from and the to slot and returns the number of incoming messages flipped
   * to viewed. The result is 0 when nothing was unread or when jid is null.
   */
  @Override
  public int markChatMessagesAsViewed(final String jid) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkChatMessagesAsViewed.acquire();
    int _argIndex = 1;
    if (jid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jid);
    }
    _argIndex = 2;
    if (jid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jid);
    }
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfMarkChatMessagesAsViewed.release(_stmt);
    }
  }

  /**
   * Binds the group key first and the count second, matching the placeholder order of the group
   * statement. A null group key matches no row, so the result is 0; a count of 0 gives LIMIT 0 and
   * also changes nothing.
   */
  @Override
  public int markGroupMessagesAsUnViewed(final int unviewedCount, final String groupJid) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkGroupMessagesAsUnViewed.acquire();
    int _argIndex = 1;
    if (groupJid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupJid);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, unviewedCount);
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfMarkGroupMessagesAsUnViewed.release(_stmt);
    }
  }

  /**
   * Single-argument update. It returns how many unviewed messages in the group changed, which is 0
   * for an unknown or null group key.
   */
  @Override
  public int markGroupMessageAsViewed(final String groupJid) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkGroupMessageAsViewed.acquire();
    int _argIndex = 1;
    if (groupJid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupJid);
    }
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfMarkGroupMessageAsViewed.release(_stmt);
    }
  }

  /**
   * The parameter order differs from the placeholder order: state fills slot 1, jid slot 2 and
   * messageId slot 3, following their order in the SQL rather than in the signature. A null jid or
   * null messageId makes both tests fail and returns 0.
   */
  @Override
  public int setOlderChatMessagesSentState(final String jid, final String state,
      final String messageId) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfSetOlderChatMessagesSentState.acquire();
    int _argIndex = 1;
    if (state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, state);
    }
    _argIndex = 2;
    if (jid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jid);
    }
    _argIndex = 3;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    this.__db.beginTransaction();
    try {
      // The count returned includes outgoing messages whose sentState already held the requested
      // value, since the WHERE clause does not look at the current state.
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfSetOlderChatMessagesSentState.release(_stmt);
    }
  }

  /**
   * Emits every message where jid is the sender or the recipient, newest first. No group filter is
   * applied, so group messages carrying that jid in from or to are included as well. A null jid
   * matches nothing and the Flowable emits empty lists.
   */
  @Override
  public Flowable<List<ChatMessage>> getByJId(final String jid) {
    final String _sql = "SELECT * FROM messages WHERE `from` = ? OR `to` = ? ORDER BY createdDateTime DESC ";
    // Takes a query with two argument slots from Room's pool. It is bound once here and reused by
    // every rerun of the Callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jid);
    }
    _argIndex = 2;
    if (jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jid);
    }
    // RxRoom reruns the Callable each time the messages table is invalidated and emits the new
    // list. The false flag means no transaction wraps a run, which suits a run that makes only one
    // query.
    return RxRoom.createFlowable(__db, false, new String[]{"messages"}, new Callable<List<ChatMessage>>() {
      @Override
      public List<ChatMessage> call() throws Exception {
        // Each emission opens a fresh cursor and closes it in finally. Columns are looked up by
        // name, so a missing column throws instead of silently reading the wrong field.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
          final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDateTime");
          final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
          final int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDateTime");
          final int _cursorIndexOfDestinationMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationMessageId");
          final int _cursorIndexOfIsOutgoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOutgoing");
          final int _cursorIndexOfSentState = CursorUtil.getColumnIndexOrThrow(_cursor, "sentState");
          // Sized from the row count up front. An empty cursor still produces an empty list, never
          // null.
          final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatMessage _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpExtId;
            if (_cursor.isNull(_cursorIndexOfExtId)) {
              _tmpExtId = null;
            } else {
              _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
            }
            final String _tmpGroup;
            if (_cursor.isNull(_cursorIndexOfGroup)) {
              _tmpGroup = null;
            } else {
              _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
            }
            final String _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
            }
            final String _tmpTo;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getString(_cursorIndexOfTo);
            }
            final Long _tmpCreatedDateTime;
            if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
              _tmpCreatedDateTime = null;
            } else {
              _tmpCreatedDateTime = _cursor.getLong(_cursorIndexOfCreatedDateTime);
            }
            // Reverses the binding of the insert adapters: NULL stays null, 0 becomes false and
            // any other integer becomes true, so a stored 2 would also read back as true.
            final Boolean _tmpIsViewed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsViewed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsViewed);
            }
            if (_tmp == null) {
              _tmpIsViewed = null;
            } else {
              _tmpIsViewed = _tmp != 0;
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Boolean _tmpIsSystem;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSystem)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
            }
            if (_tmp_1 == null) {
              _tmpIsSystem = null;
            } else {
              _tmpIsSystem = _tmp_1 != 0;
            }
            final Long _tmpUpdatedDateTime;
            if (_cursor.isNull(_cursorIndexOfUpdatedDateTime)) {
              _tmpUpdatedDateTime = null;
            } else {
              _tmpUpdatedDateTime = _cursor.getLong(_cursorIndexOfUpdatedDateTime);
            }
            final String _tmpDestinationMessageId;
            if (_cursor.isNull(_cursorIndexOfDestinationMessageId)) {
              _tmpDestinationMessageId = null;
            } else {
              _tmpDestinationMessageId = _cursor.getString(_cursorIndexOfDestinationMessageId);
            }
            final Boolean _tmpIsOutgoing;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsOutgoing)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutgoing);
            }
            if (_tmp_2 == null) {
              _tmpIsOutgoing = null;
            } else {
              _tmpIsOutgoing = _tmp_2 != 0;
            }
            final String _tmpSentState;
            if (_cursor.isNull(_cursorIndexOfSentState)) {
              _tmpSentState = null;
            } else {
              _tmpSentState = _cursor.getString(_cursorIndexOfSentState);
            }
            // The constructor arguments follow the column order of the table, the same order the
            // insert adapters bind.
            _item = new ChatMessage(_tmpId,_tmpExtId,_tmpGroup,_tmpFrom,_tmpTo,_tmpCreatedDateTime,_tmpIsViewed,_tmpText,_tmpIsSystem,_tmpUpdatedDateTime,_tmpDestinationMessageId,_tmpIsOutgoing,_tmpSentState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query goes back to Room's pool only when this Callable is finalized, because
      // every emission of the Flowable needs it bound. Releasing it after one run would leave
      // later emissions with a query that may have been handed out again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the top-level messages of one group, newest first, each paired with the contacts
   * matching its sender, its stashed entries and its direct replies. The Flowable watches
   * contacts, stashed_messages and messages, so a change to any of the three makes it emit a new
   * list.
   */
  @Override
  public Flowable<List<ChatMessageWithAuthor>> getGroupMessagesWithAuthor(final String groupJid) {
    // The LEFT JOIN to replies can repeat a parent row once per reply. GROUP BY m.id folds those
    // repeats back to one row per message, and since only m.* is selected the join adds no
    // columns. Messages with an empty or NULL destinationMessageId are kept; replies arrive later
    // through the relation fetch instead.
    final String _sql = "SELECT m.* FROM messages m LEFT JOIN messages m1  ON m.id = m1.destinationMessageId WHERE (m.`group`= ? ) AND (m.`destinationMessageId` = '' OR m.`destinationMessageId` IS NULL)GROUP BY m.id ORDER BY m.createdDateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupJid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupJid);
    }
    // The true flag runs each emission inside a transaction, and the table list covers every table
    // that the relation fetches read.
    return RxRoom.createFlowable(__db, true, new String[]{"contacts","stashed_messages","messages"}, new Callable<List<ChatMessageWithAuthor>>() {
      @Override
      public List<ChatMessageWithAuthor> call() throws Exception {
        // One transaction covers the main query and all three relation queries, so every part of
        // an item is read from the same state. It is marked successful only after the whole list
        // is built.
        __db.beginTransaction();
        try {
          // This cursor is walked twice, once to gather keys and once to build items, so it must
          // support being rewound.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDateTime");
            final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
            final int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDateTime");
            final int _cursorIndexOfDestinationMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationMessageId");
            final int _cursorIndexOfIsOutgoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOutgoing");
            final int _cursorIndexOfSentState = CursorUtil.getColumnIndexOrThrow(_cursor, "sentState");
            // One map per relation, keyed by the value that links a parent to its children: the
            // sender jid for contacts and the message id for both stashed entries and replies.
            // Parents sharing a key share one list, so two messages from the same sender hold the
            // same contacts list object.
            final ArrayMap<String, ArrayList<Contact>> _collectionContacts = new ArrayMap<String, ArrayList<Contact>>();
            final ArrayMap<String, ArrayList<StashedMessage>> _collectionStashedMessages = new ArrayMap<String, ArrayList<StashedMessage>>();
            final ArrayMap<String, ArrayList<ChatMessage>> _collectionMessages = new ArrayMap<String, ArrayList<ChatMessage>>();
            // First pass only registers keys with empty lists; no entity is built yet. The key
            // sets of these maps become the IN lists of the relation queries.
            while (_cursor.moveToNext()) {
              // A NULL sender registers no key, so that message later receives a fresh empty
              // contacts list.
              if (!_cursor.isNull(_cursorIndexOfFrom)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFrom);
                ArrayList<Contact> _tmpContactsCollection = _collectionContacts.get(_tmpKey);
                if (_tmpContactsCollection == null) {
                  _tmpContactsCollection = new ArrayList<Contact>();
                  _collectionContacts.put(_tmpKey, _tmpContactsCollection);
                }
              }
              // The id is read without a null check. A NULL id becomes a null key, which ArrayMap
              // accepts; the IN query can never match it, so that list stays empty.
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              ArrayList<StashedMessage> _tmpStashedMessagesCollection = _collectionStashedMessages.get(_tmpKey_1);
              if (_tmpStashedMessagesCollection == null) {
                _tmpStashedMessagesCollection = new ArrayList<StashedMessage>();
                _collectionStashedMessages.put(_tmpKey_1, _tmpStashedMessagesCollection);
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              ArrayList<ChatMessage> _tmpMessagesCollection = _collectionMessages.get(_tmpKey_2);
              if (_tmpMessagesCollection == null) {
                _tmpMessagesCollection = new ArrayList<ChatMessage>();
                _collectionMessages.put(_tmpKey_2, _tmpMessagesCollection);
              }
            }
            // Rewinds to before the first row so the second loop's moveToNext starts again at row
            // 0. Without it the second pass would see no rows and every emission would be an empty
            // list.
            _cursor.moveToPosition(-1);
            // Each fetch fills the lists already held in its map in place. All three must finish
            // before the second pass, which only reads those lists.
            __fetchRelationshipcontactsAsruDnevnikChatDbEntityContact(_collectionContacts);
            __fetchRelationshipstashedMessagesAsruDnevnikChatDbEntityStashedMessage(_collectionStashedMessages);
            __fetchRelationshipmessagesAsruDnevnikChatDbEntityChatMessage(_collectionMessages);
            // Second pass: one ChatMessageWithAuthor per cursor row, in the cursor's order, so the
            // newest-first sorting of the SQL carries through to the list.
            final List<ChatMessageWithAuthor> _result = new ArrayList<ChatMessageWithAuthor>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ChatMessageWithAuthor _item;
              final ChatMessage _tmpMessage;
              // The message part is null only when all thirteen columns are NULL. Any row with at
              // least one value yields a ChatMessage whose NULL columns become null fields.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfExtId) && _cursor.isNull(_cursorIndexOfGroup) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCreatedDateTime) && _cursor.isNull(_cursorIndexOfIsViewed) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfIsSystem) && _cursor.isNull(_cursorIndexOfUpdatedDateTime) && _cursor.isNull(_cursorIndexOfDestinationMessageId) && _cursor.isNull(_cursorIndexOfIsOutgoing) && _cursor.isNull(_cursorIndexOfSentState))) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpExtId;
                if (_cursor.isNull(_cursorIndexOfExtId)) {
                  _tmpExtId = null;
                } else {
                  _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
                }
                final String _tmpGroup;
                if (_cursor.isNull(_cursorIndexOfGroup)) {
                  _tmpGroup = null;
                } else {
                  _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                }
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                  _tmpFrom = null;
                } else {
                  _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final String _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                  _tmpTo = null;
                } else {
                  _tmpTo = _cursor.getString(_cursorIndexOfTo);
                }
                final Long _tmpCreatedDateTime;
                if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
                  _tmpCreatedDateTime = null;
                } else {
                  _tmpCreatedDateTime = _cursor.getLong(_cursorIndexOfCreatedDateTime);
                }
                final Boolean _tmpIsViewed;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsViewed)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfIsViewed);
                }
                if (_tmp == null) {
                  _tmpIsViewed = null;
                } else {
                  _tmpIsViewed = _tmp != 0;
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                  _tmpText = null;
                } else {
                  _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final Boolean _tmpIsSystem;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsSystem)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                }
                if (_tmp_1 == null) {
                  _tmpIsSystem = null;
                } else {
                  _tmpIsSystem = _tmp_1 != 0;
                }
                final Long _tmpUpdatedDateTime;
                if (_cursor.isNull(_cursorIndexOfUpdatedDateTime)) {
                  _tmpUpdatedDateTime = null;
                } else {
                  _tmpUpdatedDateTime = _cursor.getLong(_cursorIndexOfUpdatedDateTime);
                }
                final String _tmpDestinationMessageId;
                if (_cursor.isNull(_cursorIndexOfDestinationMessageId)) {
                  _tmpDestinationMessageId = null;
                } else {
                  _tmpDestinationMessageId = _cursor.getString(_cursorIndexOfDestinationMessageId);
                }
                final Boolean _tmpIsOutgoing;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfIsOutgoing)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutgoing);
                }
                if (_tmp_2 == null) {
                  _tmpIsOutgoing = null;
                } else {
                  _tmpIsOutgoing = _tmp_2 != 0;
                }
                final String _tmpSentState;
                if (_cursor.isNull(_cursorIndexOfSentState)) {
                  _tmpSentState = null;
                } else {
                  _tmpSentState = _cursor.getString(_cursorIndexOfSentState);
                }
                _tmpMessage = new ChatMessage(_tmpId,_tmpExtId,_tmpGroup,_tmpFrom,_tmpTo,_tmpCreatedDateTime,_tmpIsViewed,_tmpText,_tmpIsSystem,_tmpUpdatedDateTime,_tmpDestinationMessageId,_tmpIsOutgoing,_tmpSentState);
              }  else  {
                _tmpMessage = null;
              }
              // Fetches the contacts list filled for this sender. A NULL sender or a key without
              // an entry falls back to a new empty list, so no item ever holds a null collection.
              ArrayList<Contact> _tmpContactsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfFrom)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfFrom);
                _tmpContactsCollection_1 = _collectionContacts.get(_tmpKey_3);
              }
              if (_tmpContactsCollection_1 == null) {
                _tmpContactsCollection_1 = new ArrayList<Contact>();
              }
              // Stashed entries are found by the message id, and replies just below by the same
              // id, but in a different map.
              ArrayList<StashedMessage> _tmpStashedMessagesCollection_1 = null;
              final String _tmpKey_4 = _cursor.getString(_cursorIndexOfId);
              _tmpStashedMessagesCollection_1 = _collectionStashedMessages.get(_tmpKey_4);
              if (_tmpStashedMessagesCollection_1 == null) {
                _tmpStashedMessagesCollection_1 = new ArrayList<StashedMessage>();
              }
              ArrayList<ChatMessage> _tmpMessagesCollection_1 = null;
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfId);
              _tmpMessagesCollection_1 = _collectionMessages.get(_tmpKey_5);
              if (_tmpMessagesCollection_1 == null) {
                _tmpMessagesCollection_1 = new ArrayList<ChatMessage>();
              }
              // The lists passed here are the very objects kept in the maps, so items sharing a
              // sender share one contacts list instance.
              _item = new ChatMessageWithAuthor(_tmpMessage,_tmpContactsCollection_1,_tmpStashedMessagesCollection_1,_tmpMessagesCollection_1);
              _result.add(_item);
            }
            // Marks the transaction successful only once the list is complete. If mapping throws,
            // endTransaction in the outer finally rolls it back and the error reaches the
            // Flowable.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Personal-chat counterpart of getGroupMessagesWithAuthor. It emits top-level messages where jid
   * is the sender or the recipient and the group is the empty string, newest first, each with
   * sender contacts, stashed entries and direct replies.
   */
  @Override
  public Flowable<List<ChatMessageWithAuthor>> getMessagesWithAuthor(final String jid) {
    // Unlike getLastPersonalMessages, this keeps only rows whose group equals the empty string;
    // rows with a NULL group are left out. The join and GROUP BY serve only to keep one row per
    // parent message despite its replies.
    final String _sql = "SELECT m.* FROM messages m LEFT JOIN messages m1  ON m.id = m1.destinationMessageId WHERE (m.`from` = ? OR m.`to` = ? ) AND (m.`destinationMessageId` = '' OR m.`destinationMessageId` IS NULL) AND m.`group`= '' GROUP BY m.id ORDER BY m.createdDateTime DESC";
    // Two slots, both bound to jid below; with a null jid neither equality can hold and the list
    // is empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jid);
    }
    _argIndex = 2;
    if (jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jid);
    }
    // Watches the same three tables as the group version, so edits to a contact or a stashed entry
    // re-emit this conversation too.
    return RxRoom.createFlowable(__db, true, new String[]{"contacts","stashed_messages","messages"}, new Callable<List<ChatMessageWithAuthor>>() {
      @Override
      public List<ChatMessageWithAuthor> call() throws Exception {
        // The transaction keeps the message rows and their relations consistent within one
        // emission.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDateTime");
            final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
            final int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDateTime");
            final int _cursorIndexOfDestinationMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationMessageId");
            final int _cursorIndexOfIsOutgoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOutgoing");
            final int _cursorIndexOfSentState = CursorUtil.getColumnIndexOrThrow(_cursor, "sentState");
            final ArrayMap<String, ArrayList<Contact>> _collectionContacts = new ArrayMap<String, ArrayList<Contact>>();
            final ArrayMap<String, ArrayList<StashedMessage>> _collectionStashedMessages = new ArrayMap<String, ArrayList<StashedMessage>>();
            final ArrayMap<String, ArrayList<ChatMessage>> _collectionMessages = new ArrayMap<String, ArrayList<ChatMessage>>();
            // Key-gathering pass, identical to the group version: sender jid for contacts and the
            // message id for the stashed and reply maps.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFrom)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFrom);
                ArrayList<Contact> _tmpContactsCollection = _collectionContacts.get(_tmpKey);
                if (_tmpContactsCollection == null) {
                  _tmpContactsCollection = new ArrayList<Contact>();
                  _collectionContacts.put(_tmpKey, _tmpContactsCollection);
                }
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              ArrayList<StashedMessage> _tmpStashedMessagesCollection = _collectionStashedMessages.get(_tmpKey_1);
              if (_tmpStashedMessagesCollection == null) {
                _tmpStashedMessagesCollection = new ArrayList<StashedMessage>();
                _collectionStashedMessages.put(_tmpKey_1, _tmpStashedMessagesCollection);
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              ArrayList<ChatMessage> _tmpMessagesCollection = _collectionMessages.get(_tmpKey_2);
              if (_tmpMessagesCollection == null) {
                _tmpMessagesCollection = new ArrayList<ChatMessage>();
                _collectionMessages.put(_tmpKey_2, _tmpMessagesCollection);
              }
            }
            // Rewind so the building pass starts at the first row again.
            _cursor.moveToPosition(-1);
            // Each call issues at most one IN query per batch of keys and appends what it finds to
            // the matching lists.
            __fetchRelationshipcontactsAsruDnevnikChatDbEntityContact(_collectionContacts);
            __fetchRelationshipstashedMessagesAsruDnevnikChatDbEntityStashedMessage(_collectionStashedMessages);
            __fetchRelationshipmessagesAsruDnevnikChatDbEntityChatMessage(_collectionMessages);
            final List<ChatMessageWithAuthor> _result = new ArrayList<ChatMessageWithAuthor>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ChatMessageWithAuthor _item;
              final ChatMessage _tmpMessage;
              // A row whose thirteen columns are all NULL gives a null message; otherwise every
              // field is copied, with NULLs kept as nulls.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfExtId) && _cursor.isNull(_cursorIndexOfGroup) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCreatedDateTime) && _cursor.isNull(_cursorIndexOfIsViewed) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfIsSystem) && _cursor.isNull(_cursorIndexOfUpdatedDateTime) && _cursor.isNull(_cursorIndexOfDestinationMessageId) && _cursor.isNull(_cursorIndexOfIsOutgoing) && _cursor.isNull(_cursorIndexOfSentState))) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpExtId;
                if (_cursor.isNull(_cursorIndexOfExtId)) {
                  _tmpExtId = null;
                } else {
                  _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
                }
                final String _tmpGroup;
                if (_cursor.isNull(_cursorIndexOfGroup)) {
                  _tmpGroup = null;
                } else {
                  _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                }
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                  _tmpFrom = null;
                } else {
                  _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final String _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                  _tmpTo = null;
                } else {
                  _tmpTo = _cursor.getString(_cursorIndexOfTo);
                }
                final Long _tmpCreatedDateTime;
                if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
                  _tmpCreatedDateTime = null;
                } else {
                  _tmpCreatedDateTime = _cursor.getLong(_cursorIndexOfCreatedDateTime);
                }
                final Boolean _tmpIsViewed;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsViewed)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfIsViewed);
                }
                if (_tmp == null) {
                  _tmpIsViewed = null;
                } else {
                  _tmpIsViewed = _tmp != 0;
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                  _tmpText = null;
                } else {
                  _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final Boolean _tmpIsSystem;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsSystem)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                }
                if (_tmp_1 == null) {
                  _tmpIsSystem = null;
                } else {
                  _tmpIsSystem = _tmp_1 != 0;
                }
                final Long _tmpUpdatedDateTime;
                if (_cursor.isNull(_cursorIndexOfUpdatedDateTime)) {
                  _tmpUpdatedDateTime = null;
                } else {
                  _tmpUpdatedDateTime = _cursor.getLong(_cursorIndexOfUpdatedDateTime);
                }
                final String _tmpDestinationMessageId;
                if (_cursor.isNull(_cursorIndexOfDestinationMessageId)) {
                  _tmpDestinationMessageId = null;
                } else {
                  _tmpDestinationMessageId = _cursor.getString(_cursorIndexOfDestinationMessageId);
                }
                final Boolean _tmpIsOutgoing;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfIsOutgoing)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutgoing);
                }
                if (_tmp_2 == null) {
                  _tmpIsOutgoing = null;
                } else {
                  _tmpIsOutgoing = _tmp_2 != 0;
                }
                final String _tmpSentState;
                if (_cursor.isNull(_cursorIndexOfSentState)) {
                  _tmpSentState = null;
                } else {
                  _tmpSentState = _cursor.getString(_cursorIndexOfSentState);
                }
                _tmpMessage = new ChatMessage(_tmpId,_tmpExtId,_tmpGroup,_tmpFrom,_tmpTo,_tmpCreatedDateTime,_tmpIsViewed,_tmpText,_tmpIsSystem,_tmpUpdatedDateTime,_tmpDestinationMessageId,_tmpIsOutgoing,_tmpSentState);
              }  else  {
                _tmpMessage = null;
              }
              // A NULL sender leaves the lookup skipped, and the check below swaps in an empty
              // list.
              ArrayList<Contact> _tmpContactsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfFrom)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfFrom);
                _tmpContactsCollection_1 = _collectionContacts.get(_tmpKey_3);
              }
              if (_tmpContactsCollection_1 == null) {
                _tmpContactsCollection_1 = new ArrayList<Contact>();
              }
              ArrayList<StashedMessage> _tmpStashedMessagesCollection_1 = null;
              final String _tmpKey_4 = _cursor.getString(_cursorIndexOfId);
              _tmpStashedMessagesCollection_1 = _collectionStashedMessages.get(_tmpKey_4);
              if (_tmpStashedMessagesCollection_1 == null) {
                _tmpStashedMessagesCollection_1 = new ArrayList<StashedMessage>();
              }
              ArrayList<ChatMessage> _tmpMessagesCollection_1 = null;
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfId);
              _tmpMessagesCollection_1 = _collectionMessages.get(_tmpKey_5);
              if (_tmpMessagesCollection_1 == null) {
                _tmpMessagesCollection_1 = new ArrayList<ChatMessage>();
              }
              // Each item bundles the message with three lists that may be empty but are never
              // null.
              _item = new ChatMessageWithAuthor(_tmpMessage,_tmpContactsCollection_1,_tmpStashedMessagesCollection_1,_tmpMessagesCollection_1);
              _result.add(_item);
            }
            // Success is set only after the list is complete; an exception skips it and
            // endTransaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every message whose sender matches no contact, with the same relation lists as the other
   * author-aware reads. It covers personal and group messages, replies included, and has no ORDER
   * BY, so the order of the list is whatever SQLite returns.
   */
  @Override
  public Flowable<List<ChatMessageWithAuthor>> getMessagesWithoutAuthor() {
    // Each contact jid acts as a LIKE pattern, so the match ignores ASCII case and any `%` or `_`
    // inside a jid works as a wildcard. A message with a NULL sender matches no contact and is
    // included. Since c.jid IS NULL survives only for unmatched rows, each message appears at most
    // once.
    final String _sql = "SELECT m.* FROM messages m LEFT JOIN contacts c ON (m.`from` LIKE c.jid)  WHERE c.jid IS NULL";
    // No arguments to bind, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, true, new String[]{"contacts","stashed_messages","messages"}, new Callable<List<ChatMessageWithAuthor>>() {
      @Override
      public List<ChatMessageWithAuthor> call() throws Exception {
        // As in the other author-aware reads, one transaction covers the main query and the
        // relation fetches.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDateTime");
            final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
            final int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDateTime");
            final int _cursorIndexOfDestinationMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationMessageId");
            final int _cursorIndexOfIsOutgoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOutgoing");
            final int _cursorIndexOfSentState = CursorUtil.getColumnIndexOrThrow(_cursor, "sentState");
            final ArrayMap<String, ArrayList<Contact>> _collectionContacts = new ArrayMap<String, ArrayList<Contact>>();
            final ArrayMap<String, ArrayList<StashedMessage>> _collectionStashedMessages = new ArrayMap<String, ArrayList<StashedMessage>>();
            final ArrayMap<String, ArrayList<ChatMessage>> _collectionMessages = new ArrayMap<String, ArrayList<ChatMessage>>();
            // Gathers keys for the three relations. Here even replies are parents in the main
            // result, so their own replies are fetched as well.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFrom)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFrom);
                ArrayList<Contact> _tmpContactsCollection = _collectionContacts.get(_tmpKey);
                if (_tmpContactsCollection == null) {
                  _tmpContactsCollection = new ArrayList<Contact>();
                  _collectionContacts.put(_tmpKey, _tmpContactsCollection);
                }
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              ArrayList<StashedMessage> _tmpStashedMessagesCollection = _collectionStashedMessages.get(_tmpKey_1);
              if (_tmpStashedMessagesCollection == null) {
                _tmpStashedMessagesCollection = new ArrayList<StashedMessage>();
                _collectionStashedMessages.put(_tmpKey_1, _tmpStashedMessagesCollection);
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              ArrayList<ChatMessage> _tmpMessagesCollection = _collectionMessages.get(_tmpKey_2);
              if (_tmpMessagesCollection == null) {
                _tmpMessagesCollection = new ArrayList<ChatMessage>();
                _collectionMessages.put(_tmpKey_2, _tmpMessagesCollection);
              }
            }
            // Rewind before the building pass.
            _cursor.moveToPosition(-1);
            // An exact jid match always satisfies the LIKE in the main query, and every row here
            // had no LIKE match, so the equality lookup in the contact fetch finds nothing and
            // each item's contacts list comes back empty.
            __fetchRelationshipcontactsAsruDnevnikChatDbEntityContact(_collectionContacts);
            __fetchRelationshipstashedMessagesAsruDnevnikChatDbEntityStashedMessage(_collectionStashedMessages);
            __fetchRelationshipmessagesAsruDnevnikChatDbEntityChatMessage(_collectionMessages);
            final List<ChatMessageWithAuthor> _result = new ArrayList<ChatMessageWithAuthor>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ChatMessageWithAuthor _item;
              final ChatMessage _tmpMessage;
              // Same all-NULL test: only a row with no value in any column yields a null message.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfExtId) && _cursor.isNull(_cursorIndexOfGroup) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCreatedDateTime) && _cursor.isNull(_cursorIndexOfIsViewed) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfIsSystem) && _cursor.isNull(_cursorIndexOfUpdatedDateTime) && _cursor.isNull(_cursorIndexOfDestinationMessageId) && _cursor.isNull(_cursorIndexOfIsOutgoing) && _cursor.isNull(_cursorIndexOfSentState))) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpExtId;
                if (_cursor.isNull(_cursorIndexOfExtId)) {
                  _tmpExtId = null;
                } else {
                  _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
                }
                final String _tmpGroup;
                if (_cursor.isNull(_cursorIndexOfGroup)) {
                  _tmpGroup = null;
                } else {
                  _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                }
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                  _tmpFrom = null;
                } else {
                  _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final String _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                  _tmpTo = null;
                } else {
                  _tmpTo = _cursor.getString(_cursorIndexOfTo);
                }
                final Long _tmpCreatedDateTime;
                if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
                  _tmpCreatedDateTime = null;
                } else {
                  _tmpCreatedDateTime = _cursor.getLong(_cursorIndexOfCreatedDateTime);
                }
                final Boolean _tmpIsViewed;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsViewed)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfIsViewed);
                }
                if (_tmp == null) {
                  _tmpIsViewed = null;
                } else {
                  _tmpIsViewed = _tmp != 0;
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                  _tmpText = null;
                } else {
                  _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final Boolean _tmpIsSystem;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsSystem)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                }
                if (_tmp_1 == null) {
                  _tmpIsSystem = null;
                } else {
                  _tmpIsSystem = _tmp_1 != 0;
                }
                final Long _tmpUpdatedDateTime;
                if (_cursor.isNull(_cursorIndexOfUpdatedDateTime)) {
                  _tmpUpdatedDateTime = null;
                } else {
                  _tmpUpdatedDateTime = _cursor.getLong(_cursorIndexOfUpdatedDateTime);
                }
                final String _tmpDestinationMessageId;
                if (_cursor.isNull(_cursorIndexOfDestinationMessageId)) {
                  _tmpDestinationMessageId = null;
                } else {
                  _tmpDestinationMessageId = _cursor.getString(_cursorIndexOfDestinationMessageId);
                }
                final Boolean _tmpIsOutgoing;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfIsOutgoing)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutgoing);
                }
                if (_tmp_2 == null) {
                  _tmpIsOutgoing = null;
                } else {
                  _tmpIsOutgoing = _tmp_2 != 0;
                }
                final String _tmpSentState;
                if (_cursor.isNull(_cursorIndexOfSentState)) {
                  _tmpSentState = null;
                } else {
                  _tmpSentState = _cursor.getString(_cursorIndexOfSentState);
                }
                _tmpMessage = new ChatMessage(_tmpId,_tmpExtId,_tmpGroup,_tmpFrom,_tmpTo,_tmpCreatedDateTime,_tmpIsViewed,_tmpText,_tmpIsSystem,_tmpUpdatedDateTime,_tmpDestinationMessageId,_tmpIsOutgoing,_tmpSentState);
              }  else  {
                _tmpMessage = null;
              }
              // Contacts lookup for this row, falling back to an empty list when the sender is
              // NULL or unmatched.
              ArrayList<Contact> _tmpContactsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfFrom)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfFrom);
                _tmpContactsCollection_1 = _collectionContacts.get(_tmpKey_3);
              }
              if (_tmpContactsCollection_1 == null) {
                _tmpContactsCollection_1 = new ArrayList<Contact>();
              }
              ArrayList<StashedMessage> _tmpStashedMessagesCollection_1 = null;
              final String _tmpKey_4 = _cursor.getString(_cursorIndexOfId);
              _tmpStashedMessagesCollection_1 = _collectionStashedMessages.get(_tmpKey_4);
              if (_tmpStashedMessagesCollection_1 == null) {
                _tmpStashedMessagesCollection_1 = new ArrayList<StashedMessage>();
              }
              ArrayList<ChatMessage> _tmpMessagesCollection_1 = null;
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfId);
              _tmpMessagesCollection_1 = _collectionMessages.get(_tmpKey_5);
              if (_tmpMessagesCollection_1 == null) {
                _tmpMessagesCollection_1 = new ArrayList<ChatMessage>();
              }
              // Lists are shared with the maps, so rows with the same sender or id refer to the
              // same list objects.
              _item = new ChatMessageWithAuthor(_tmpMessage,_tmpContactsCollection_1,_tmpStashedMessagesCollection_1,_tmpMessagesCollection_1);
              _result.add(_item);
            }
            // Commit and return the list. The cursor closes and the transaction ends in the two
            // finally blocks, inner first.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of the newest `limit` one-to-one messages with a contact, newest first, where
   * the group is empty or NULL. With 50 matching messages and a limit of 20, the 20 most recent
   * come back; a negative limit is treated by SQLite as no limit, and a limit of 0 returns an
   * empty list.
   */
  @Override
  public List<ChatMessage> getLastPersonalMessages(final String jid, final int limit) {
    final String _sql = "SELECT * FROM messages WHERE (`from` = ? OR `to` = ?) AND (`group` = '' OR  `group` IS NULL ) ORDER BY createdDateTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jid);
    }
    _argIndex = 2;
    if (jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jid);
    }
    _argIndex = 3;
    // The limit fills the third slot, after the two jid slots used for sender and recipient.
    _statement.bindLong(_argIndex, limit);
    // The check comes after binding but before any database access.
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread, and Room refuses main-thread queries unless the
    // database was built to allow them.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDateTime");
      final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
      final int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDateTime");
      final int _cursorIndexOfDestinationMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationMessageId");
      final int _cursorIndexOfIsOutgoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOutgoing");
      final int _cursorIndexOfSentState = CursorUtil.getColumnIndexOrThrow(_cursor, "sentState");
      // Each row is mapped with the same NULL handling as in the Flowable reads; an empty cursor
      // gives an empty list.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpExtId;
        if (_cursor.isNull(_cursorIndexOfExtId)) {
          _tmpExtId = null;
        } else {
          _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
        }
        final String _tmpGroup;
        if (_cursor.isNull(_cursorIndexOfGroup)) {
          _tmpGroup = null;
        } else {
          _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        }
        final String _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        }
        final String _tmpTo;
        if (_cursor.isNull(_cursorIndexOfTo)) {
          _tmpTo = null;
        } else {
          _tmpTo = _cursor.getString(_cursorIndexOfTo);
        }
        final Long _tmpCreatedDateTime;
        if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
          _tmpCreatedDateTime = null;
        } else {
          _tmpCreatedDateTime = _cursor.getLong(_cursorIndexOfCreatedDateTime);
        }
        final Boolean _tmpIsViewed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsViewed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsViewed);
        }
        if (_tmp == null) {
          _tmpIsViewed = null;
        } else {
          _tmpIsViewed = _tmp != 0;
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final Boolean _tmpIsSystem;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSystem)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
        }
        if (_tmp_1 == null) {
          _tmpIsSystem = null;
        } else {
          _tmpIsSystem = _tmp_1 != 0;
        }
        final Long _tmpUpdatedDateTime;
        if (_cursor.isNull(_cursorIndexOfUpdatedDateTime)) {
          _tmpUpdatedDateTime = null;
        } else {
          _tmpUpdatedDateTime = _cursor.getLong(_cursorIndexOfUpdatedDateTime);
        }
        final String _tmpDestinationMessageId;
        if (_cursor.isNull(_cursorIndexOfDestinationMessageId)) {
          _tmpDestinationMessageId = null;
        } else {
          _tmpDestinationMessageId = _cursor.getString(_cursorIndexOfDestinationMessageId);
        }
        final Boolean _tmpIsOutgoing;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsOutgoing)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutgoing);
        }
        if (_tmp_2 == null) {
          _tmpIsOutgoing = null;
        } else {
          _tmpIsOutgoing = _tmp_2 != 0;
        }
        final String _tmpSentState;
        if (_cursor.isNull(_cursorIndexOfSentState)) {
          _tmpSentState = null;
        } else {
          _tmpSentState = _cursor.getString(_cursorIndexOfSentState);
        }
        _item = new ChatMessage(_tmpId,_tmpExtId,_tmpGroup,_tmpFrom,_tmpTo,_tmpCreatedDateTime,_tmpIsViewed,_tmpText,_tmpIsSystem,_tmpUpdatedDateTime,_tmpDestinationMessageId,_tmpIsOutgoing,_tmpSentState);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Unlike the Flowable reads, this query is used exactly once, so it goes back to Room's pool
      // as soon as the cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking read of the newest `limit` messages in one group, newest first. It does not filter by
   * direction or destinationMessageId, so replies and outgoing messages are included; a null group
   * key matches nothing and returns an empty list.
   */
  @Override
  public List<ChatMessage> getLastGroupMessages(final String groupJid, final int limit) {
    final String _sql = "SELECT * FROM messages WHERE `group` = ?  ORDER BY createdDateTime DESC  LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupJid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupJid);
    }
    _argIndex = 2;
    // The limit occupies the second slot, right after the group key.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDateTime");
      final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
      final int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDateTime");
      final int _cursorIndexOfDestinationMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationMessageId");
      final int _cursorIndexOfIsOutgoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOutgoing");
      final int _cursorIndexOfSentState = CursorUtil.getColumnIndexOrThrow(_cursor, "sentState");
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpExtId;
        if (_cursor.isNull(_cursorIndexOfExtId)) {
          _tmpExtId = null;
        } else {
          _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
        }
        final String _tmpGroup;
        if (_cursor.isNull(_cursorIndexOfGroup)) {
          _tmpGroup = null;
        } else {
          _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        }
        final String _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        }
        final String _tmpTo;
        if (_cursor.isNull(_cursorIndexOfTo)) {
          _tmpTo = null;
        } else {
          _tmpTo = _cursor.getString(_cursorIndexOfTo);
        }
        final Long _tmpCreatedDateTime;
        if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
          _tmpCreatedDateTime = null;
        } else {
          _tmpCreatedDateTime = _cursor.getLong(_cursorIndexOfCreatedDateTime);
        }
        final Boolean _tmpIsViewed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsViewed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsViewed);
        }
        if (_tmp == null) {
          _tmpIsViewed = null;
        } else {
          _tmpIsViewed = _tmp != 0;
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final Boolean _tmpIsSystem;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSystem)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
        }
        if (_tmp_1 == null) {
          _tmpIsSystem = null;
        } else {
          _tmpIsSystem = _tmp_1 != 0;
        }
        final Long _tmpUpdatedDateTime;
        if (_cursor.isNull(_cursorIndexOfUpdatedDateTime)) {
          _tmpUpdatedDateTime = null;
        } else {
          _tmpUpdatedDateTime = _cursor.getLong(_cursorIndexOfUpdatedDateTime);
        }
        final String _tmpDestinationMessageId;
        if (_cursor.isNull(_cursorIndexOfDestinationMessageId)) {
          _tmpDestinationMessageId = null;
        } else {
          _tmpDestinationMessageId = _cursor.getString(_cursorIndexOfDestinationMessageId);
        }
        final Boolean _tmpIsOutgoing;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsOutgoing)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutgoing);
        }
        if (_tmp_2 == null) {
          _tmpIsOutgoing = null;
        } else {
          _tmpIsOutgoing = _tmp_2 != 0;
        }
        final String _tmpSentState;
        if (_cursor.isNull(_cursorIndexOfSentState)) {
          _tmpSentState = null;
        } else {
          _tmpSentState = _cursor.getString(_cursorIndexOfSentState);
        }
        _item = new ChatMessage(_tmpId,_tmpExtId,_tmpGroup,_tmpFrom,_tmpTo,_tmpCreatedDateTime,_tmpIsViewed,_tmpText,_tmpIsSystem,_tmpUpdatedDateTime,_tmpDestinationMessageId,_tmpIsOutgoing,_tmpSentState);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed in finally, even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to String, Long, Boolean or int with the
   * conversions written inline, so no type converter classes are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Loads the contacts whose jid equals a key of the map and appends each one to that key's list.
   * It writes only into the lists the caller already put in the map and returns nothing.
   */
  private void __fetchRelationshipcontactsAsruDnevnikChatDbEntityContact(
      final ArrayMap<String, ArrayList<Contact>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to load, and returning here avoids building an `IN ()` list
    // with no placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into batches that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // A larger key set is split into batches of at most MAX_BIND_PARAMETER_CNT keys, each sent
      // back through this method. With that limit at 999, 2100 keys go out as batches of 999, 999
      // and 102. The inner maps hold the same list objects as `_map`, so results land in the
      // caller's lists.
      ArrayMap<String, ArrayList<Contact>> _tmpInnerMap = new ArrayMap<String, ArrayList<Contact>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // keyAt and valueAt walk the ArrayMap by index, copying every entry exactly once into the
        // current batch.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcontactsAsruDnevnikChatDbEntityContact(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Contact>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch; when the key count is an exact multiple of the limit,
      // `_tmpIndex` is 0 here and nothing more is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipcontactsAsruDnevnikChatDbEntityContact(_tmpInnerMap);
      }
      // The recursive calls have done all the work, so this level builds no query of its own.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order of this SELECT fixes the numeric indexes used below: unreadMessagesCount is
    // 0, isClassTeacher 1, jid 2, and so on up to isCloseContact at 11.
    _stringBuilder.append("SELECT `unreadMessagesCount`,`isClassTeacher`,`jid`,`name`,`shortName`,`avatar`,`avatarBackground`,`irrelevant`,`classTeacher`,`type`,`sex`,`isCloseContact` FROM `contacts` WHERE `jid` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key, separated by commas, so the placeholder count always equals
    // the number of keys bound below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order. A null key binds NULL, which `IN` never matches,
    // so it just yields no rows.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Looks up the key column by name; if the cursor lacks a jid column the method returns with
      // every list left unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "jid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These hard-coded indexes mirror the SELECT list above and must be changed together with
      // it.
      final int _cursorIndexOfUnreadMessagesCount = 0;
      final int _cursorIndexOfIsClassTeacher = 1;
      final int _cursorIndexOfJid = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfShortName = 4;
      final int _cursorIndexOfAvatar = 5;
      final int _cursorIndexOfAvatarBackground = 6;
      final int _cursorIndexOfIrrelevant = 7;
      final int _cursorIndexOfClassTeacher = 8;
      final int _cursorIndexOfType = 9;
      final int _cursorIndexOfSex = 10;
      final int _cursorIndexOfIsCloseContact = 11;
      while (_cursor.moveToNext()) {
        // Rows with a NULL jid carry no key and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<Contact> _tmpRelation = _map.get(_tmpKey);
          // Only rows whose jid is one of the requested keys are used. If several contact rows
          // share a jid, each is appended, so a list can hold more than one contact.
          if (_tmpRelation != null) {
            final Contact _item_1;
            final String _tmpJid;
            if (_cursor.isNull(_cursorIndexOfJid)) {
              _tmpJid = null;
            } else {
              _tmpJid = _cursor.getString(_cursorIndexOfJid);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmpAvatarBackground;
            if (_cursor.isNull(_cursorIndexOfAvatarBackground)) {
              _tmpAvatarBackground = null;
            } else {
              _tmpAvatarBackground = _cursor.getString(_cursorIndexOfAvatarBackground);
            }
            final Boolean _tmpIrrelevant;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIrrelevant)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIrrelevant);
            }
            if (_tmp == null) {
              _tmpIrrelevant = null;
            } else {
              _tmpIrrelevant = _tmp != 0;
            }
            final String _tmpClassTeacher;
            if (_cursor.isNull(_cursorIndexOfClassTeacher)) {
              _tmpClassTeacher = null;
            } else {
              _tmpClassTeacher = _cursor.getString(_cursorIndexOfClassTeacher);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpSex;
            if (_cursor.isNull(_cursorIndexOfSex)) {
              _tmpSex = null;
            } else {
              _tmpSex = _cursor.getString(_cursorIndexOfSex);
            }
            final Boolean _tmpIsCloseContact;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsCloseContact)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsCloseContact);
            }
            if (_tmp_1 == null) {
              _tmpIsCloseContact = null;
            } else {
              _tmpIsCloseContact = _tmp_1 != 0;
            }
            // The constructor takes ten fields; unreadMessagesCount and isClassTeacher are set
            // separately through setters right after.
            _item_1 = new Contact(_tmpJid,_tmpName,_tmpShortName,_tmpAvatar,_tmpAvatarBackground,_tmpIrrelevant,_tmpClassTeacher,_tmpType,_tmpSex,_tmpIsCloseContact);
            final int _tmpUnreadMessagesCount;
            // Read as a primitive int with no NULL branch, unlike the other columns.
            _tmpUnreadMessagesCount = _cursor.getInt(_cursorIndexOfUnreadMessagesCount);
            _item_1.setUnreadMessagesCount(_tmpUnreadMessagesCount);
            final boolean _tmpClassTeacher_1;
            // isClassTeacher at index 1 is the integer flag turned into a boolean (nonzero is
            // true), while classTeacher at index 8 is a separate text column passed to the
            // constructor.
            _tmpClassTeacher_1 = _cursor.getInt(_cursorIndexOfIsClassTeacher) != 0;
            _item_1.setClassTeacher(_tmpClassTeacher_1);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads the stashed_messages rows whose id equals a key of the map and appends each to that
   * key's list. Batching, placeholder building and binding follow the contact fetch exactly.
   */
  private void __fetchRelationshipstashedMessagesAsruDnevnikChatDbEntityStashedMessage(
      final ArrayMap<String, ArrayList<StashedMessage>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into batches that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<StashedMessage>> _tmpInnerMap = new ArrayMap<String, ArrayList<StashedMessage>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipstashedMessagesAsruDnevnikChatDbEntityStashedMessage(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<StashedMessage>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipstashedMessagesAsruDnevnikChatDbEntityStashedMessage(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only two columns are read; their positions fix the indexes 0 and 1 used below.
    _stringBuilder.append("SELECT `id`,`createdDateTime` FROM `stashed_messages` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // Returns without changes if the cursor has no id column.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCreatedDateTime = 1;
      while (_cursor.moveToNext()) {
        // The key is read without a null check; a NULL id cannot come back from an `IN` match, so
        // the lookup always uses a real key.
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<StashedMessage> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final StashedMessage _item_1;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final Long _tmpCreatedDateTime;
          if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
            _tmpCreatedDateTime = null;
          } else {
            _tmpCreatedDateTime = _cursor.getLong(_cursorIndexOfCreatedDateTime);
          }
          // Each stashed entry keeps its own id and a createdDateTime that stays null when the
          // column is NULL.
          _item_1 = new StashedMessage(_tmpId,_tmpCreatedDateTime);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads direct replies: every message whose destinationMessageId equals one of the given parent
   * ids is appended to that parent's list. It goes one level deep, finding children of the ids
   * passed in but not their children.
   */
  private void __fetchRelationshipmessagesAsruDnevnikChatDbEntityChatMessage(
      final ArrayMap<String, ArrayList<ChatMessage>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns before any SQL is built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into batches that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<ChatMessage>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMessage>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessagesAsruDnevnikChatDbEntityChatMessage(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMessage>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipmessagesAsruDnevnikChatDbEntityChatMessage(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same thirteen columns as the messages table, in the same order, but selected by
    // destinationMessageId so the rows are the children of the given ids.
    _stringBuilder.append("SELECT `id`,`extId`,`group`,`from`,`to`,`createdDateTime`,`isViewed`,`text`,`isSystem`,`updatedDateTime`,`destinationMessageId`,`isOutgoing`,`sentState` FROM `messages` WHERE `destinationMessageId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The argument count equals the number of keys, with no other parameters in this query.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is destinationMessageId, the link from a reply to its parent, not the
      // reply's own id.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "destinationMessageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indexes follow the column order of the SELECT above, which matches the insert
      // order used by the adapters.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfExtId = 1;
      final int _cursorIndexOfGroup = 2;
      final int _cursorIndexOfFrom = 3;
      final int _cursorIndexOfTo = 4;
      final int _cursorIndexOfCreatedDateTime = 5;
      final int _cursorIndexOfIsViewed = 6;
      final int _cursorIndexOfText = 7;
      final int _cursorIndexOfIsSystem = 8;
      final int _cursorIndexOfUpdatedDateTime = 9;
      final int _cursorIndexOfDestinationMessageId = 10;
      final int _cursorIndexOfIsOutgoing = 11;
      final int _cursorIndexOfSentState = 12;
      while (_cursor.moveToNext()) {
        // Looks up the parent list by the reply's destinationMessageId; a row whose key was not
        // requested is skipped.
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<ChatMessage> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ChatMessage _item_1;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpExtId;
          if (_cursor.isNull(_cursorIndexOfExtId)) {
            _tmpExtId = null;
          } else {
            _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
          }
          final String _tmpGroup;
          if (_cursor.isNull(_cursorIndexOfGroup)) {
            _tmpGroup = null;
          } else {
            _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
          }
          final String _tmpFrom;
          if (_cursor.isNull(_cursorIndexOfFrom)) {
            _tmpFrom = null;
          } else {
            _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
          }
          final String _tmpTo;
          if (_cursor.isNull(_cursorIndexOfTo)) {
            _tmpTo = null;
          } else {
            _tmpTo = _cursor.getString(_cursorIndexOfTo);
          }
          final Long _tmpCreatedDateTime;
          if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
            _tmpCreatedDateTime = null;
          } else {
            _tmpCreatedDateTime = _cursor.getLong(_cursorIndexOfCreatedDateTime);
          }
          final Boolean _tmpIsViewed;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsViewed)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsViewed);
          }
          if (_tmp == null) {
            _tmpIsViewed = null;
          } else {
            _tmpIsViewed = _tmp != 0;
          }
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final Boolean _tmpIsSystem;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIsSystem)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
          }
          if (_tmp_1 == null) {
            _tmpIsSystem = null;
          } else {
            _tmpIsSystem = _tmp_1 != 0;
          }
          final Long _tmpUpdatedDateTime;
          if (_cursor.isNull(_cursorIndexOfUpdatedDateTime)) {
            _tmpUpdatedDateTime = null;
          } else {
            _tmpUpdatedDateTime = _cursor.getLong(_cursorIndexOfUpdatedDateTime);
          }
          final String _tmpDestinationMessageId;
          if (_cursor.isNull(_cursorIndexOfDestinationMessageId)) {
            _tmpDestinationMessageId = null;
          } else {
            _tmpDestinationMessageId = _cursor.getString(_cursorIndexOfDestinationMessageId);
          }
          final Boolean _tmpIsOutgoing;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfIsOutgoing)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutgoing);
          }
          if (_tmp_2 == null) {
            _tmpIsOutgoing = null;
          } else {
            _tmpIsOutgoing = _tmp_2 != 0;
          }
          final String _tmpSentState;
          if (_cursor.isNull(_cursorIndexOfSentState)) {
            _tmpSentState = null;
          } else {
            _tmpSentState = _cursor.getString(_cursorIndexOfSentState);
          }
          // Builds the reply exactly as the main reads build a message and appends it, so a
          // parent's replies appear in the order SQLite returned them, with no sorting applied.
          _item_1 = new ChatMessage(_tmpId,_tmpExtId,_tmpGroup,_tmpFrom,_tmpTo,_tmpCreatedDateTime,_tmpIsViewed,_tmpText,_tmpIsSystem,_tmpUpdatedDateTime,_tmpDestinationMessageId,_tmpIsOutgoing,_tmpSentState);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
