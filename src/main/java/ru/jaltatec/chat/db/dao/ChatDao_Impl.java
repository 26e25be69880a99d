/*
 * Reads and writes the chats table through Room and RxJava. It also assembles chats together with
 * related rows from the messages, contacts, stashed_messages, presence and chat_members tables.
 * Reads that return a Flowable are re-run by RxRoom whenever one of the tables they name changes,
 * and the two relation-loading reads run their main query and all nested queries inside one
 * transaction. Relations are loaded in two passes: a first walk over the parent cursor collects
 * join keys into ArrayMaps, private fetch helpers fill those maps with IN queries of bounded size,
 * and a second walk builds the result objects by looking the keys up again. The message helpers go
 * one level deeper and load senders, stashed entries and replies for the messages they read. store
 * and deleteOthers run synchronously in their own transactions, while delete is deferred until its
 * Single is subscribed.
 */
package ru.jaltatec.chat.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import ru.jaltatec.chat.data.ChatMessageWithAuthor;
import ru.jaltatec.chat.data.ChatWithMembers;
import ru.jaltatec.chat.data.ChatWithMessages;
import ru.jaltatec.chat.db.entity.Chat;
import ru.jaltatec.chat.db.entity.ChatMember;
import ru.jaltatec.chat.db.entity.ChatMessage;
import ru.jaltatec.chat.db.entity.ChatPresence;
import ru.jaltatec.chat.db.entity.Contact;
import ru.jaltatec.chat.db.entity.StashedMessage;

/**
 * Holds no mutable state of its own beyond the database handle and the insert adapter. Every query
 * method acquires, binds and reads its own statement.
 */
public final class ChatDao_Impl implements ChatDao {
  private final RoomDatabase __db;

  /**
   * Binds Chat objects to an INSERT OR REPLACE statement. On a uniqueness conflict, the existing
   * row is deleted and the new one written instead of the insert failing, so storing a chat twice
   * keeps only the latest values.
   */
  private final EntityInsertionAdapter<Chat> __insertionAdapterOfChat;

  /**
   * The adapter is tied to this database instance, so the DAO must be built with the same
   * RoomDatabase that its queries later run against.
   */
  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChat = new EntityInsertionAdapter<Chat>(__db) {
      @Override
      public String createQuery() {
        // The column order in this statement fixes the placeholder indices 1 to 10 used in bind
        // below. Adding, removing or reordering a column means changing both places together, or
        // values land in the wrong columns.
        return "INSERT OR REPLACE INTO `chats` (`jid`,`name`,`shortName`,`avatar`,`avatarBackground`,`irrelevant`,`type`,`classTeacher`,`sex`,`unreadMessagesCount`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chat value) {
        if (value.getJid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getShortName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        if (value.getAvatarBackground() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatarBackground());
        }
        // irrelevant is a nullable Boolean stored as an integer: true becomes 1, false becomes 0,
        // and null stays NULL, so all three states survive a round trip. The readers in this class
        // map any non-zero stored value back to true, so a stored 2 also reads as true.
        final Integer _tmp;
        if (value.getIrrelevant() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIrrelevant() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getClassTeacher() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getClassTeacher());
        }
        if (value.getSex() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSex());
        }
        // unreadMessagesCount comes from a primitive getter, so it is always bound as a number and
        // never as NULL.
        stmt.bindLong(10, value.getUnreadMessagesCount());
      }
    };
  }

  @Override
  public List<Long> store(final List<Chat> chats) {
    // Room's guard that this blocking method is not being called from within a suspending
    // transaction. It throws before any work is done if that rule is broken.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfChat.insertAndReturnIdsList(chats);
      // Marking success before endTransaction is what commits the inserts. If an exception skips
      // this call, the endTransaction in finally rolls everything back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<ChatWithMessages>> getChatsWithMessages() {
    final String _sql = "SELECT * FROM chats";
    // The statement is acquired once per Flowable and reused for every re-query. It returns to
    // Room's statement pool only in the finalize below, not after each emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // true makes RxRoom run the callable inside a transaction. The table list must name every
    // table read here or in the nested helpers (contacts and stashed_messages are read two levels
    // down), or writes to them would not trigger a refresh.
    return RxRoom.createFlowable(__db, true, new String[]{"contacts",
        "stashed_messages","messages","presence","chats"}, new Callable<List<ChatWithMessages>>() {
      @Override
      public List<ChatWithMessages> call() throws Exception {
        // The transaction keeps the chats query and every relation query on one snapshot. A
        // message written between them therefore cannot show up in one list and be missing from
        // another.
        __db.beginTransaction();
        try {
          // true allows DBUtil to copy the rows into memory. This cursor is walked twice, with the
          // relation queries running in between.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Indices are resolved by name because SELECT * leaves the column order to the table
            // definition. A missing column throws here instead of letting the code read the wrong
            // data.
            final int _cursorIndexOfJid = CursorUtil.getColumnIndexOrThrow(_cursor, "jid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfAvatarBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarBackground");
            final int _cursorIndexOfIrrelevant = CursorUtil.getColumnIndexOrThrow(_cursor, "irrelevant");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfClassTeacher = CursorUtil.getColumnIndexOrThrow(_cursor, "classTeacher");
            final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
            final int _cursorIndexOfUnreadMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessagesCount");
            // Four key maps, one per relation, all keyed by chat jid. The fetch helpers fill the
            // list values, or the single presence value, in place, so the maps must be fully
            // seeded before the helpers run.
            final ArrayMap<String, ArrayList<ChatMessageWithAuthor>> _collectionIncoming = new ArrayMap<String, ArrayList<ChatMessageWithAuthor>>();
            final ArrayMap<String, ArrayList<ChatMessageWithAuthor>> _collectionOutgoing = new ArrayMap<String, ArrayList<ChatMessageWithAuthor>>();
            final ArrayMap<String, ArrayList<ChatMessageWithAuthor>> _collectionGroup = new ArrayMap<String, ArrayList<ChatMessageWithAuthor>>();
            final ArrayMap<String, ChatPresence> _collectionPresence = new ArrayMap<String, ChatPresence>();
            // First pass: registers every chat jid in each map with an empty list. Every chat then
            // gets a list even when no related rows exist, and two rows with the same jid share
            // one list.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfJid);
              ArrayList<ChatMessageWithAuthor> _tmpGroup = _collectionIncoming.get(_tmpKey);
              if (_tmpGroup == null) {
                _tmpGroup = new ArrayList<ChatMessageWithAuthor>();
                _collectionIncoming.put(_tmpKey, _tmpGroup);
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfJid);
              ArrayList<ChatMessageWithAuthor> _tmpGroup_1 = _collectionOutgoing.get(_tmpKey_1);
              if (_tmpGroup_1 == null) {
                _tmpGroup_1 = new ArrayList<ChatMessageWithAuthor>();
                _collectionOutgoing.put(_tmpKey_1, _tmpGroup_1);
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfJid);
              ArrayList<ChatMessageWithAuthor> _tmpGroup_2 = _collectionGroup.get(_tmpKey_2);
              if (_tmpGroup_2 == null) {
                _tmpGroup_2 = new ArrayList<ChatMessageWithAuthor>();
                _collectionGroup.put(_tmpKey_2, _tmpGroup_2);
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfJid);
              // Presence is a single value, not a list, so each key is seeded with null. The
              // presence helper replaces the null only when a presence row exists for that jid.
              _collectionPresence.put(_tmpKey_3, null);
            }
            // Rewinds to before the first row so that the second while loop starts again at row 0.
            // Without this, moveToNext would return false at once and the result would be empty.
            _cursor.moveToPosition(-1);
            // Incoming messages are those whose from column equals the chat jid, outgoing those
            // whose to column equals it, and group those whose group column equals it. See the
            // three message helpers for how each relation is loaded.
            __fetchRelationshipmessagesAsruDnevnikChatDataChatMessageWithAuthor(_collectionIncoming);
            __fetchRelationshipmessagesAsruDnevnikChatDataChatMessageWithAuthor_1(_collectionOutgoing);
            __fetchRelationshipmessagesAsruDnevnikChatDataChatMessageWithAuthor_2(_collectionGroup);
            __fetchRelationshipPresenceAsruDnevnikChatDbEntityChatPresence(_collectionPresence);
            // Second pass: builds one ChatWithMessages per chat row, in cursor order, sized up
            // front from the row count.
            final List<ChatWithMessages> _result = new ArrayList<ChatWithMessages>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Chat _item;
              // A row whose every column is NULL yields a null chat instead of a Chat with all
              // fields empty. If even one column is non-NULL, a Chat is still built.
              if (_cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShortName) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfAvatarBackground) && _cursor.isNull(_cursorIndexOfIrrelevant) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfClassTeacher) && _cursor.isNull(_cursorIndexOfSex) && _cursor.isNull(_cursorIndexOfUnreadMessagesCount)) {
                _item = null;
              } else {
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
                // The integer is read into a nullable Integer first, so a NULL column can become a
                // null Boolean instead of false.
                final Integer _tmpIrrelevant;
                if (_cursor.isNull(_cursorIndexOfIrrelevant)) {
                  _tmpIrrelevant = null;
                } else {
                  _tmpIrrelevant = _cursor.getInt(_cursorIndexOfIrrelevant);
                }
                final Boolean _tmpIrrelevant_1;
                if (_tmpIrrelevant == null) {
                  _tmpIrrelevant_1 = null;
                } else {
                  _tmpIrrelevant_1 = _tmpIrrelevant != 0;
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpClassTeacher;
                if (_cursor.isNull(_cursorIndexOfClassTeacher)) {
                  _tmpClassTeacher = null;
                } else {
                  _tmpClassTeacher = _cursor.getString(_cursorIndexOfClassTeacher);
                }
                final String _tmpSex;
                if (_cursor.isNull(_cursorIndexOfSex)) {
                  _tmpSex = null;
                } else {
                  _tmpSex = _cursor.getString(_cursorIndexOfSex);
                }
                final int _tmpUnreadMessagesCount;
                // getInt returns 0 for a NULL unreadMessagesCount, so the count is never null
                // here.
                _tmpUnreadMessagesCount = _cursor.getInt(_cursorIndexOfUnreadMessagesCount);
                _item = new Chat(_tmpJid,_tmpName,_tmpShortName,_tmpAvatar,_tmpAvatarBackground,_tmpIrrelevant_1,_tmpType,_tmpClassTeacher,_tmpSex,_tmpUnreadMessagesCount);
              }
              // Looks the relation list up again by jid. The fresh-list fallback only matters if
              // the key is missing, and it guarantees that the setter never receives null.
              ArrayList<ChatMessageWithAuthor> _tmpIncomingCollection = null;
              final String _tmpKey_4 = _cursor.getString(_cursorIndexOfJid);
              _tmpIncomingCollection = _collectionIncoming.get(_tmpKey_4);
              if (_tmpIncomingCollection == null) {
                _tmpIncomingCollection = new ArrayList<ChatMessageWithAuthor>();
              }
              ArrayList<ChatMessageWithAuthor> _tmpOutgoingCollection = null;
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfJid);
              _tmpOutgoingCollection = _collectionOutgoing.get(_tmpKey_5);
              if (_tmpOutgoingCollection == null) {
                _tmpOutgoingCollection = new ArrayList<ChatMessageWithAuthor>();
              }
              ArrayList<ChatMessageWithAuthor> _tmpGroupCollection = null;
              final String _tmpKey_6 = _cursor.getString(_cursorIndexOfJid);
              _tmpGroupCollection = _collectionGroup.get(_tmpKey_6);
              if (_tmpGroupCollection == null) {
                _tmpGroupCollection = new ArrayList<ChatMessageWithAuthor>();
              }
              // Stays null when the presence table has no row for this chat jid, because the
              // helper only overwrites keys that it finds.
              ChatPresence _tmpPresenceInstance = null;
              final String _tmpKey_7 = _cursor.getString(_cursorIndexOfJid);
              _tmpPresenceInstance = _collectionPresence.get(_tmpKey_7);
              final ChatWithMessages _item_1 = new ChatWithMessages();
              _item_1.chat = _item;
              _item_1.setIncoming(_tmpIncomingCollection);
              _item_1.setOutgoing(_tmpOutgoingCollection);
              _item_1.setGroup(_tmpGroupCollection);
              _item_1.setPresence(_tmpPresenceInstance);
              _result.add(_item_1);
            }
            // Marks the read transaction successful once all rows are built. The inner finally
            // closes the cursor before the outer finally ends the transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Runs when the Callable is garbage collected, after the Flowable holding it is no longer
      // referenced. Only then does the shared statement go back to the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Chat>> getChatByJid(final String jid) {
    // LIKE is used instead of =, so % and _ inside jid act as wildcards. Under SQLite's default
    // LIKE, ASCII letters also match regardless of case, so more than one row can come back.
    final String _sql = "SELECT * FROM chats WHERE jid LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null jid binds NULL, and jid LIKE NULL is never true, so the emitted list is empty.
    if (jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jid);
    }
    // false means no transaction is used. Only the chats table is observed, because this query
    // reads nothing else.
    return RxRoom.createFlowable(__db, false, new String[]{"chats"}, new Callable<List<Chat>>() {
      @Override
      public List<Chat> call() throws Exception {
        // false means no copy is made: this cursor is read in a single forward pass.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfJid = CursorUtil.getColumnIndexOrThrow(_cursor, "jid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfAvatarBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarBackground");
          final int _cursorIndexOfIrrelevant = CursorUtil.getColumnIndexOrThrow(_cursor, "irrelevant");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfClassTeacher = CursorUtil.getColumnIndexOrThrow(_cursor, "classTeacher");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfUnreadMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessagesCount");
          // Unlike the relation readers, every row becomes a Chat here, even a row whose columns
          // are all NULL.
          final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Chat _item;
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
            final Integer _tmpIrrelevant;
            if (_cursor.isNull(_cursorIndexOfIrrelevant)) {
              _tmpIrrelevant = null;
            } else {
              _tmpIrrelevant = _cursor.getInt(_cursorIndexOfIrrelevant);
            }
            final Boolean _tmpIrrelevant_1;
            if (_tmpIrrelevant == null) {
              _tmpIrrelevant_1 = null;
            } else {
              _tmpIrrelevant_1 = _tmpIrrelevant != 0;
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpClassTeacher;
            if (_cursor.isNull(_cursorIndexOfClassTeacher)) {
              _tmpClassTeacher = null;
            } else {
              _tmpClassTeacher = _cursor.getString(_cursorIndexOfClassTeacher);
            }
            final String _tmpSex;
            if (_cursor.isNull(_cursorIndexOfSex)) {
              _tmpSex = null;
            } else {
              _tmpSex = _cursor.getString(_cursorIndexOfSex);
            }
            final int _tmpUnreadMessagesCount;
            _tmpUnreadMessagesCount = _cursor.getInt(_cursorIndexOfUnreadMessagesCount);
            _item = new Chat(_tmpJid,_tmpName,_tmpShortName,_tmpAvatar,_tmpAvatarBackground,_tmpIrrelevant_1,_tmpType,_tmpClassTeacher,_tmpSex,_tmpUnreadMessagesCount);
            _result.add(_item);
          }
          // Returns an empty list rather than null when nothing matches, so the Flowable still
          // emits a value for that refresh.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<ChatWithMembers> getChatWithMembersByJid(final String jid) {
    final String _sql = "SELECT * FROM chats WHERE jid LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jid);
    }
    // true wraps the chat query and the members query in one transaction. Both tables are observed
    // because both are read.
    return RxRoom.createFlowable(__db, true, new String[]{"chat_members",
        "chats"}, new Callable<ChatWithMembers>() {
      @Override
      public ChatWithMembers call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfJid = CursorUtil.getColumnIndexOrThrow(_cursor, "jid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfAvatarBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarBackground");
            final int _cursorIndexOfIrrelevant = CursorUtil.getColumnIndexOrThrow(_cursor, "irrelevant");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfClassTeacher = CursorUtil.getColumnIndexOrThrow(_cursor, "classTeacher");
            final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
            final int _cursorIndexOfUnreadMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessagesCount");
            // Members are collected for every matching row, but only the first row is turned into
            // a result below. The extra keys just cost binding slots in the members query.
            final ArrayMap<String, ArrayList<ChatMember>> _collectionMembers = new ArrayMap<String, ArrayList<ChatMember>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfJid);
              ArrayList<ChatMember> _tmpGroup = _collectionMembers.get(_tmpKey);
              if (_tmpGroup == null) {
                _tmpGroup = new ArrayList<ChatMember>();
                _collectionMembers.put(_tmpKey, _tmpGroup);
              }
            }
            // Rewinds so that moveToFirst below starts again from a clean position after the
            // key-collection pass.
            _cursor.moveToPosition(-1);
            // Fills each list in place with the chat_members rows whose chatJid equals the key.
            __fetchRelationshipchat_membersAsruDnevnikChatDbEntityChatMember(_collectionMembers);
            final ChatWithMembers _result;
            // Only the first matching row is used. With several LIKE matches, which row comes
            // first depends on SQLite's scan order, because the query has no ORDER BY.
            if(_cursor.moveToFirst()) {
              final Chat _tmpChat;
              // A row with every column NULL gives a null chat inside the wrapper, the same rule
              // as in getChatsWithMessages.
              if (_cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfShortName) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfAvatarBackground) && _cursor.isNull(_cursorIndexOfIrrelevant) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfClassTeacher) && _cursor.isNull(_cursorIndexOfSex) && _cursor.isNull(_cursorIndexOfUnreadMessagesCount)) {
                _tmpChat = null;
              } else {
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
                final Integer _tmpIrrelevant;
                if (_cursor.isNull(_cursorIndexOfIrrelevant)) {
                  _tmpIrrelevant = null;
                } else {
                  _tmpIrrelevant = _cursor.getInt(_cursorIndexOfIrrelevant);
                }
                final Boolean _tmpIrrelevant_1;
                if (_tmpIrrelevant == null) {
                  _tmpIrrelevant_1 = null;
                } else {
                  _tmpIrrelevant_1 = _tmpIrrelevant != 0;
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpClassTeacher;
                if (_cursor.isNull(_cursorIndexOfClassTeacher)) {
                  _tmpClassTeacher = null;
                } else {
                  _tmpClassTeacher = _cursor.getString(_cursorIndexOfClassTeacher);
                }
                final String _tmpSex;
                if (_cursor.isNull(_cursorIndexOfSex)) {
                  _tmpSex = null;
                } else {
                  _tmpSex = _cursor.getString(_cursorIndexOfSex);
                }
                final int _tmpUnreadMessagesCount;
                _tmpUnreadMessagesCount = _cursor.getInt(_cursorIndexOfUnreadMessagesCount);
                _tmpChat = new Chat(_tmpJid,_tmpName,_tmpShortName,_tmpAvatar,_tmpAvatarBackground,_tmpIrrelevant_1,_tmpType,_tmpClassTeacher,_tmpSex,_tmpUnreadMessagesCount);
              }
              // An empty list replaces a missing key, so setMembers never receives null.
              ArrayList<ChatMember> _tmpMembersCollection = null;
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfJid);
              _tmpMembersCollection = _collectionMembers.get(_tmpKey_1);
              if (_tmpMembersCollection == null) {
                _tmpMembersCollection = new ArrayList<ChatMember>();
              }
              _result = new ChatWithMembers();
              _result.chat = _tmpChat;
              _result.setMembers(_tmpMembersCollection);
            } else {
              // With no matching row the callable returns null. RxRoom runs the callable through a
              // Maybe, so that refresh emits nothing rather than a null item.
              _result = null;
            }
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

  @Override
  public Single<Integer> delete(final List<String> jids) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The SQL is built on every call because the number of ? placeholders equals jids.size().
        // For three jids, the statement reads DELETE FROM chats WHERE jid IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM chats WHERE jid  IN (");
        // The whole list goes into one statement without chunking, so its size must stay within
        // SQLite's limit on bound parameters. The jids list is read at subscription time, so
        // changes made to it before then are seen.
        final int _inputSize = jids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binding starts at index 1 and follows list order. A null entry binds NULL, and jid IN
        // (NULL) matches no row, so that entry deletes nothing.
        for (String _item : jids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, which becomes the Single's
          // value. An exception here skips setTransactionSuccessful, and the delete is rolled
          // back.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteOthers(final List<String> jids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM chats WHERE jid NOT IN (");
    // With an empty list, the SQL becomes NOT IN (). SQLite accepts this and treats it as true for
    // every row, so all chats are deleted. The list must also fit within SQLite's bound-parameter
    // limit, since it is not chunked.
    final int _inputSize = jids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // A null entry makes jid NOT IN (...) evaluate to NULL for every row whose jid differs from
    // the other entries. Under SQL's three-valued logic, such a list therefore deletes no chat at
    // all.
    for (String _item : jids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty, immutable list. The Boolean fields are converted to and from 1/0 inline, so
   * no custom type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills each list in _map with the contacts rows whose jid equals its key. The message helpers
   * use it to attach sender contacts, keyed by a message's from value. A key with no matching
   * contact keeps its empty list.
   */
  private void __fetchRelationshipcontactsAsruDnevnikChatDbEntityContact(
      final ArrayMap<String, ArrayList<Contact>> _map) {
    final Set<String> __mapKeys = _map.keySet();
    // An empty key set would produce IN (), so the method returns before building any SQL.
    if (__mapKeys.isEmpty()) {
      return;
    }
    // Above RoomDatabase.MAX_BIND_PARAMETER_CNT keys (999), the map is split into chunks and this
    // method recurses on each chunk. With 2,100 keys, it runs queries of 999, 999 and 102 keys.
    // The chunks hold the caller's own list objects, so the results still land in _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<Contact>> _tmpInnerMap = new ArrayMap<String, ArrayList<Contact>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a chunk reaches exactly the limit, it is queried at once and a fresh chunk is
        // started, so no single query ever binds more than the limit.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcontactsAsruDnevnikChatDbEntityContact(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Contact>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk. Without this step, the 102 trailing keys in the example
      // above would never be queried.
      if (_tmpIndex > 0) {
        __fetchRelationshipcontactsAsruDnevnikChatDbEntityContact(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order here is fixed, and the constant indices 0 to 11 below depend on it.
    _stringBuilder.append("SELECT `unreadMessagesCount`,`isClassTeacher`,`jid`,`name`,`shortName`,`avatar`,`avatarBackground`,`irrelevant`,`classTeacher`,`type`,`sex`,`isCloseContact` FROM `contacts` WHERE `jid` IN (");
    final int _inputSize = __mapKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The 0 is the count of parameters outside the list; only the IN keys are bound.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // false means no copy is made, because this cursor is read in a single pass.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name. If it is absent, the method returns early and every list
      // stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "jid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions match the SELECT list above, so rows are read without resolving names.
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
        // Rows with a NULL jid are skipped, since they cannot match a key. The other helpers in
        // this class read the key without this check.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Each matching row is appended to the list that the caller also holds. Several contacts
          // rows with the same jid would all be added.
          final ArrayList<Contact> _tmpRelation = _map.get(_tmpKey);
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
            final Integer _tmpIrrelevant;
            if (_cursor.isNull(_cursorIndexOfIrrelevant)) {
              _tmpIrrelevant = null;
            } else {
              _tmpIrrelevant = _cursor.getInt(_cursorIndexOfIrrelevant);
            }
            final Boolean _tmpIrrelevant_1;
            if (_tmpIrrelevant == null) {
              _tmpIrrelevant_1 = null;
            } else {
              _tmpIrrelevant_1 = _tmpIrrelevant != 0;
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
            final Integer _tmpIsCloseContact;
            if (_cursor.isNull(_cursorIndexOfIsCloseContact)) {
              _tmpIsCloseContact = null;
            } else {
              _tmpIsCloseContact = _cursor.getInt(_cursorIndexOfIsCloseContact);
            }
            final Boolean _tmpIsCloseContact_1;
            if (_tmpIsCloseContact == null) {
              _tmpIsCloseContact_1 = null;
            } else {
              _tmpIsCloseContact_1 = _tmpIsCloseContact != 0;
            }
            // The constructor takes ten fields. unreadMessagesCount and isClassTeacher are applied
            // afterwards through setters.
            _item_1 = new Contact(_tmpJid,_tmpName,_tmpShortName,_tmpAvatar,_tmpAvatarBackground,_tmpIrrelevant_1,_tmpClassTeacher,_tmpType,_tmpSex,_tmpIsCloseContact_1);
            final int _tmpUnreadMessagesCount;
            _tmpUnreadMessagesCount = _cursor.getInt(_cursorIndexOfUnreadMessagesCount);
            _item_1.setUnreadMessagesCount(_tmpUnreadMessagesCount);
            final boolean _tmpIsClassTeacher;
            final int _tmp;
            // isClassTeacher is read as a primitive, so a NULL value gives 0 and therefore false.
            // This differs from the nullable Booleans above, which stay null.
            _tmp = _cursor.getInt(_cursorIndexOfIsClassTeacher);
            _tmpIsClassTeacher = _tmp != 0;
            _item_1.setClassTeacher(_tmpIsClassTeacher);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipstashed_messagesAsruDnevnikChatDbEntityStashedMessage(
      final ArrayMap<String, ArrayList<StashedMessage>> _map) {
    final Set<String> __mapKeys = _map.keySet();
    if (__mapKeys.isEmpty()) {
      return;
    }
    // Chunks keys above the bind limit in the same way as the contacts helper, recursing on each
    // chunk.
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
          __fetchRelationshipstashed_messagesAsruDnevnikChatDbEntityStashedMessage(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<StashedMessage>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipstashed_messagesAsruDnevnikChatDbEntityStashedMessage(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects only two columns, which are read at the fixed positions 0 and 1.
    _stringBuilder.append("SELECT `id`,`createdDateTime` FROM `stashed_messages` WHERE `id` IN (");
    final int _inputSize = __mapKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeys) {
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
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCreatedDateTime = 1;
      while (_cursor.moveToNext()) {
        // The key is read without a NULL check. A NULL id gives a null key, and ArrayMap allows
        // null keys, so the lookup stays well defined.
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
            // createdDateTime is a nullable Long, so a NULL column stays null instead of becoming
            // 0.
            _tmpCreatedDateTime = _cursor.getLong(_cursorIndexOfCreatedDateTime);
          }
          _item_1 = new StashedMessage(_tmpId,_tmpCreatedDateTime);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipmessagesAsruDnevnikChatDbEntityChatMessage(
      final ArrayMap<String, ArrayList<ChatMessage>> _map) {
    final Set<String> __mapKeys = _map.keySet();
    if (__mapKeys.isEmpty()) {
      return;
    }
    // Uses the same chunking as the contacts helper.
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
    // Selects thirteen columns in a fixed order that the positional reads 0 to 12 below rely on.
    _stringBuilder.append("SELECT `id`,`extId`,`group`,`from`,`to`,`createdDateTime`,`isViewed`,`text`,`isSystem`,`updatedDateTime`,`destinationMessageId`,`isOutgoing`,`sentState` FROM `messages` WHERE `destinationMessageId` IN (");
    final int _inputSize = __mapKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is located by name, although it is also at position 10 in the SELECT list.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "destinationMessageId");
      if (_itemKeyIndex == -1) {
        return;
      }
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
          final Integer _tmpIsViewed;
          if (_cursor.isNull(_cursorIndexOfIsViewed)) {
            _tmpIsViewed = null;
          } else {
            _tmpIsViewed = _cursor.getInt(_cursorIndexOfIsViewed);
          }
          // A nullable Integer becomes a nullable Boolean: null stays null, 0 becomes false, and
          // any other value becomes true. The same rule applies to isSystem and isOutgoing.
          final Boolean _tmpIsViewed_1;
          if (_tmpIsViewed == null) {
            _tmpIsViewed_1 = null;
          } else {
            _tmpIsViewed_1 = _tmpIsViewed != 0;
          }
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final Integer _tmpIsSystem;
          if (_cursor.isNull(_cursorIndexOfIsSystem)) {
            _tmpIsSystem = null;
          } else {
            _tmpIsSystem = _cursor.getInt(_cursorIndexOfIsSystem);
          }
          final Boolean _tmpIsSystem_1;
          if (_tmpIsSystem == null) {
            _tmpIsSystem_1 = null;
          } else {
            _tmpIsSystem_1 = _tmpIsSystem != 0;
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
          final Integer _tmpIsOutgoing;
          if (_cursor.isNull(_cursorIndexOfIsOutgoing)) {
            _tmpIsOutgoing = null;
          } else {
            _tmpIsOutgoing = _cursor.getInt(_cursorIndexOfIsOutgoing);
          }
          final Boolean _tmpIsOutgoing_1;
          if (_tmpIsOutgoing == null) {
            _tmpIsOutgoing_1 = null;
          } else {
            _tmpIsOutgoing_1 = _tmpIsOutgoing != 0;
          }
          final String _tmpSentState;
          if (_cursor.isNull(_cursorIndexOfSentState)) {
            _tmpSentState = null;
          } else {
            _tmpSentState = _cursor.getString(_cursorIndexOfSentState);
          }
          // The thirteen values are passed in SELECT order. A reordered constructor would need
          // this call changed to match.
          _item_1 = new ChatMessage(_tmpId,_tmpExtId,_tmpGroup,_tmpFrom,_tmpTo,_tmpCreatedDateTime,_tmpIsViewed_1,_tmpText,_tmpIsSystem_1,_tmpUpdatedDateTime,_tmpDestinationMessageId,_tmpIsOutgoing_1,_tmpSentState);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipmessagesAsruDnevnikChatDataChatMessageWithAuthor(
      final ArrayMap<String, ArrayList<ChatMessageWithAuthor>> _map) {
    final Set<String> __mapKeys = _map.keySet();
    if (__mapKeys.isEmpty()) {
      return;
    }
    // Chunks keys above the bind limit in the same way as the contacts helper. Each chunk loads
    // its own nested relations.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<ChatMessageWithAuthor>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMessageWithAuthor>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessagesAsruDnevnikChatDataChatMessageWithAuthor(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMessageWithAuthor>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipmessagesAsruDnevnikChatDataChatMessageWithAuthor(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects thirteen columns in fixed order, which the positional reads rely on: 0 is id, 2 is
    // group, 3 is from and 4 is to.
    _stringBuilder.append("SELECT `id`,`extId`,`group`,`from`,`to`,`createdDateTime`,`isViewed`,`text`,`isSystem`,`updatedDateTime`,`destinationMessageId`,`isOutgoing`,`sentState` FROM `messages` WHERE `from` IN (");
    final int _inputSize = __mapKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // true allows the rows to be copied into memory, because this cursor is walked twice with
    // three nested fetches in between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "from");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Nested key maps: senders are keyed by from (column 3), while stashed entries and replies
      // are both keyed by message id (column 0).
      final ArrayMap<String, ArrayList<Contact>> _collectionSender = new ArrayMap<String, ArrayList<Contact>>();
      final ArrayMap<String, ArrayList<StashedMessage>> _collectionStashedMessages = new ArrayMap<String, ArrayList<StashedMessage>>();
      final ArrayMap<String, ArrayList<ChatMessage>> _collectionMessages = new ArrayMap<String, ArrayList<ChatMessage>>();
      while (_cursor.moveToNext()) {
        // A message with a NULL from gets no sender key. Only the sender map skips NULL values;
        // the other two accept a null id as a key.
        if (!_cursor.isNull(3)) {
          final String _tmpKey = _cursor.getString(3);
          ArrayList<Contact> _tmpGroup = _collectionSender.get(_tmpKey);
          if (_tmpGroup == null) {
            _tmpGroup = new ArrayList<Contact>();
            _collectionSender.put(_tmpKey, _tmpGroup);
          }
        }
        final String _tmpKey_1 = _cursor.getString(0);
        ArrayList<StashedMessage> _tmpGroup_1 = _collectionStashedMessages.get(_tmpKey_1);
        if (_tmpGroup_1 == null) {
          _tmpGroup_1 = new ArrayList<StashedMessage>();
          _collectionStashedMessages.put(_tmpKey_1, _tmpGroup_1);
        }
        final String _tmpKey_2 = _cursor.getString(0);
        ArrayList<ChatMessage> _tmpGroup_2 = _collectionMessages.get(_tmpKey_2);
        if (_tmpGroup_2 == null) {
          _tmpGroup_2 = new ArrayList<ChatMessage>();
          _collectionMessages.put(_tmpKey_2, _tmpGroup_2);
        }
      }
      // Rewinds so that the build loop sees every row again once the nested queries have run on
      // their own cursors.
      _cursor.moveToPosition(-1);
      // Each nested helper runs its own chunked IN query. One call of this method therefore costs
      // the messages query plus at least one query per nested relation.
      __fetchRelationshipcontactsAsruDnevnikChatDbEntityContact(_collectionSender);
      __fetchRelationshipstashed_messagesAsruDnevnikChatDbEntityStashedMessage(_collectionStashedMessages);
      __fetchRelationshipmessagesAsruDnevnikChatDbEntityChatMessage(_collectionMessages);
      while (_cursor.moveToNext()) {
        // Finds the parent list by the row's from value, which is the same column this query
        // filtered on.
        final ArrayList<ChatMessageWithAuthor> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final ChatMessageWithAuthor _item_1;
          final ChatMessage _tmpChatMessage;
          // If all thirteen columns are NULL, the wrapper holds a null message instead of the row
          // being skipped.
          if (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12)) {
            _tmpChatMessage = null;
          } else {
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpExtId;
            if (_cursor.isNull(1)) {
              _tmpExtId = null;
            } else {
              _tmpExtId = _cursor.getString(1);
            }
            final String _tmpGroup;
            if (_cursor.isNull(2)) {
              _tmpGroup = null;
            } else {
              _tmpGroup = _cursor.getString(2);
            }
            final String _tmpFrom;
            if (_cursor.isNull(3)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(3);
            }
            final String _tmpTo;
            if (_cursor.isNull(4)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getString(4);
            }
            final Long _tmpCreatedDateTime;
            if (_cursor.isNull(5)) {
              _tmpCreatedDateTime = null;
            } else {
              _tmpCreatedDateTime = _cursor.getLong(5);
            }
            final Integer _tmpIsViewed;
            if (_cursor.isNull(6)) {
              _tmpIsViewed = null;
            } else {
              _tmpIsViewed = _cursor.getInt(6);
            }
            final Boolean _tmpIsViewed_1;
            if (_tmpIsViewed == null) {
              _tmpIsViewed_1 = null;
            } else {
              _tmpIsViewed_1 = _tmpIsViewed != 0;
            }
            final String _tmpText;
            if (_cursor.isNull(7)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(7);
            }
            final Integer _tmpIsSystem;
            if (_cursor.isNull(8)) {
              _tmpIsSystem = null;
            } else {
              _tmpIsSystem = _cursor.getInt(8);
            }
            final Boolean _tmpIsSystem_1;
            if (_tmpIsSystem == null) {
              _tmpIsSystem_1 = null;
            } else {
              _tmpIsSystem_1 = _tmpIsSystem != 0;
            }
            final Long _tmpUpdatedDateTime;
            if (_cursor.isNull(9)) {
              _tmpUpdatedDateTime = null;
            } else {
              _tmpUpdatedDateTime = _cursor.getLong(9);
            }
            final String _tmpDestinationMessageId;
            if (_cursor.isNull(10)) {
              _tmpDestinationMessageId = null;
            } else {
              _tmpDestinationMessageId = _cursor.getString(10);
            }
            final Integer _tmpIsOutgoing;
            if (_cursor.isNull(11)) {
              _tmpIsOutgoing = null;
            } else {
              _tmpIsOutgoing = _cursor.getInt(11);
            }
            final Boolean _tmpIsOutgoing_1;
            if (_tmpIsOutgoing == null) {
              _tmpIsOutgoing_1 = null;
            } else {
              _tmpIsOutgoing_1 = _tmpIsOutgoing != 0;
            }
            final String _tmpSentState;
            if (_cursor.isNull(12)) {
              _tmpSentState = null;
            } else {
              _tmpSentState = _cursor.getString(12);
            }
            _tmpChatMessage = new ChatMessage(_tmpId,_tmpExtId,_tmpGroup,_tmpFrom,_tmpTo,_tmpCreatedDateTime,_tmpIsViewed_1,_tmpText,_tmpIsSystem_1,_tmpUpdatedDateTime,_tmpDestinationMessageId,_tmpIsOutgoing_1,_tmpSentState);
          }
          // A NULL from or an unmatched sender leaves an empty list, never null, so
          // ChatMessageWithAuthor always receives three lists.
          ArrayList<Contact> _tmpSenderCollection = null;
          if (!_cursor.isNull(3)) {
            final String _tmpKey_3 = _cursor.getString(3);
            _tmpSenderCollection = _collectionSender.get(_tmpKey_3);
          }
          if (_tmpSenderCollection == null) {
            _tmpSenderCollection = new ArrayList<Contact>();
          }
          ArrayList<StashedMessage> _tmpStashedMessagesCollection = null;
          // The same message id (column 0) keys both the stashed entries and the replies, matching
          // how the first pass registered them.
          final String _tmpKey_4 = _cursor.getString(0);
          _tmpStashedMessagesCollection = _collectionStashedMessages.get(_tmpKey_4);
          if (_tmpStashedMessagesCollection == null) {
            _tmpStashedMessagesCollection = new ArrayList<StashedMessage>();
          }
          ArrayList<ChatMessage> _tmpReplyCollection = null;
          final String _tmpKey_5 = _cursor.getString(0);
          _tmpReplyCollection = _collectionMessages.get(_tmpKey_5);
          if (_tmpReplyCollection == null) {
            _tmpReplyCollection = new ArrayList<ChatMessage>();
          }
          // Appends the wrapper to the chat's list in cursor order. Because the query has no ORDER
          // BY, that order is whatever SQLite returns.
          _item_1 = new ChatMessageWithAuthor(_tmpChatMessage,_tmpSenderCollection,_tmpStashedMessagesCollection,_tmpReplyCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipmessagesAsruDnevnikChatDataChatMessageWithAuthor_1(
      final ArrayMap<String, ArrayList<ChatMessageWithAuthor>> _map) {
    final Set<String> __mapKeys = _map.keySet();
    if (__mapKeys.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<ChatMessageWithAuthor>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMessageWithAuthor>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessagesAsruDnevnikChatDataChatMessageWithAuthor_1(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMessageWithAuthor>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipmessagesAsruDnevnikChatDataChatMessageWithAuthor_1(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the WHERE column differs from the incoming helper; the thirteen-column order, and so
    // the positional reads, are the same.
    _stringBuilder.append("SELECT `id`,`extId`,`group`,`from`,`to`,`createdDateTime`,`isViewed`,`text`,`isSystem`,`updatedDateTime`,`destinationMessageId`,`isOutgoing`,`sentState` FROM `messages` WHERE `to` IN (");
    final int _inputSize = __mapKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The parent key is now the to column. A row is attached to the chat whose jid equals its
      // recipient.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "to");
      if (_itemKeyIndex == -1) {
        return;
      }
      final ArrayMap<String, ArrayList<Contact>> _collectionSender = new ArrayMap<String, ArrayList<Contact>>();
      final ArrayMap<String, ArrayList<StashedMessage>> _collectionStashedMessages = new ArrayMap<String, ArrayList<StashedMessage>>();
      final ArrayMap<String, ArrayList<ChatMessage>> _collectionMessages = new ArrayMap<String, ArrayList<ChatMessage>>();
      // Collects the sender, stashed and reply keys exactly as in the incoming helper: from at
      // column 3 and id at column 0.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(3)) {
          final String _tmpKey = _cursor.getString(3);
          ArrayList<Contact> _tmpGroup = _collectionSender.get(_tmpKey);
          if (_tmpGroup == null) {
            _tmpGroup = new ArrayList<Contact>();
            _collectionSender.put(_tmpKey, _tmpGroup);
          }
        }
        final String _tmpKey_1 = _cursor.getString(0);
        ArrayList<StashedMessage> _tmpGroup_1 = _collectionStashedMessages.get(_tmpKey_1);
        if (_tmpGroup_1 == null) {
          _tmpGroup_1 = new ArrayList<StashedMessage>();
          _collectionStashedMessages.put(_tmpKey_1, _tmpGroup_1);
        }
        final String _tmpKey_2 = _cursor.getString(0);
        ArrayList<ChatMessage> _tmpGroup_2 = _collectionMessages.get(_tmpKey_2);
        if (_tmpGroup_2 == null) {
          _tmpGroup_2 = new ArrayList<ChatMessage>();
          _collectionMessages.put(_tmpKey_2, _tmpGroup_2);
        }
      }
      // Rewinds before the build loop. The nested helpers below read their own cursors and do not
      // move this one.
      _cursor.moveToPosition(-1);
      __fetchRelationshipcontactsAsruDnevnikChatDbEntityContact(_collectionSender);
      __fetchRelationshipstashed_messagesAsruDnevnikChatDbEntityStashedMessage(_collectionStashedMessages);
      __fetchRelationshipmessagesAsruDnevnikChatDbEntityChatMessage(_collectionMessages);
      while (_cursor.moveToNext()) {
        // Looks up the parent list by the to value. A message whose to equals a chat jid lands in
        // that chat's outgoing list.
        final ArrayList<ChatMessageWithAuthor> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final ChatMessageWithAuthor _item_1;
          final ChatMessage _tmpChatMessage;
          // All thirteen columns NULL gives a null message inside the wrapper.
          if (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12)) {
            _tmpChatMessage = null;
          } else {
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpExtId;
            if (_cursor.isNull(1)) {
              _tmpExtId = null;
            } else {
              _tmpExtId = _cursor.getString(1);
            }
            final String _tmpGroup;
            if (_cursor.isNull(2)) {
              _tmpGroup = null;
            } else {
              _tmpGroup = _cursor.getString(2);
            }
            final String _tmpFrom;
            if (_cursor.isNull(3)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(3);
            }
            final String _tmpTo;
            if (_cursor.isNull(4)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getString(4);
            }
            final Long _tmpCreatedDateTime;
            if (_cursor.isNull(5)) {
              _tmpCreatedDateTime = null;
            } else {
              _tmpCreatedDateTime = _cursor.getLong(5);
            }
            final Integer _tmpIsViewed;
            if (_cursor.isNull(6)) {
              _tmpIsViewed = null;
            } else {
              _tmpIsViewed = _cursor.getInt(6);
            }
            final Boolean _tmpIsViewed_1;
            if (_tmpIsViewed == null) {
              _tmpIsViewed_1 = null;
            } else {
              _tmpIsViewed_1 = _tmpIsViewed != 0;
            }
            final String _tmpText;
            if (_cursor.isNull(7)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(7);
            }
            final Integer _tmpIsSystem;
            if (_cursor.isNull(8)) {
              _tmpIsSystem = null;
            } else {
              _tmpIsSystem = _cursor.getInt(8);
            }
            final Boolean _tmpIsSystem_1;
            if (_tmpIsSystem == null) {
              _tmpIsSystem_1 = null;
            } else {
              _tmpIsSystem_1 = _tmpIsSystem != 0;
            }
            final Long _tmpUpdatedDateTime;
            if (_cursor.isNull(9)) {
              _tmpUpdatedDateTime = null;
            } else {
              _tmpUpdatedDateTime = _cursor.getLong(9);
            }
            final String _tmpDestinationMessageId;
            if (_cursor.isNull(10)) {
              _tmpDestinationMessageId = null;
            } else {
              _tmpDestinationMessageId = _cursor.getString(10);
            }
            final Integer _tmpIsOutgoing;
            if (_cursor.isNull(11)) {
              _tmpIsOutgoing = null;
            } else {
              _tmpIsOutgoing = _cursor.getInt(11);
            }
            final Boolean _tmpIsOutgoing_1;
            if (_tmpIsOutgoing == null) {
              _tmpIsOutgoing_1 = null;
            } else {
              _tmpIsOutgoing_1 = _tmpIsOutgoing != 0;
            }
            final String _tmpSentState;
            if (_cursor.isNull(12)) {
              _tmpSentState = null;
            } else {
              _tmpSentState = _cursor.getString(12);
            }
            _tmpChatMessage = new ChatMessage(_tmpId,_tmpExtId,_tmpGroup,_tmpFrom,_tmpTo,_tmpCreatedDateTime,_tmpIsViewed_1,_tmpText,_tmpIsSystem_1,_tmpUpdatedDateTime,_tmpDestinationMessageId,_tmpIsOutgoing_1,_tmpSentState);
          }
          // The sender contacts still come from the from column, so an outgoing message's sender
          // is its author, not the chat.
          ArrayList<Contact> _tmpSenderCollection = null;
          if (!_cursor.isNull(3)) {
            final String _tmpKey_3 = _cursor.getString(3);
            _tmpSenderCollection = _collectionSender.get(_tmpKey_3);
          }
          if (_tmpSenderCollection == null) {
            _tmpSenderCollection = new ArrayList<Contact>();
          }
          ArrayList<StashedMessage> _tmpStashedMessagesCollection = null;
          final String _tmpKey_4 = _cursor.getString(0);
          _tmpStashedMessagesCollection = _collectionStashedMessages.get(_tmpKey_4);
          if (_tmpStashedMessagesCollection == null) {
            _tmpStashedMessagesCollection = new ArrayList<StashedMessage>();
          }
          ArrayList<ChatMessage> _tmpReplyCollection = null;
          final String _tmpKey_5 = _cursor.getString(0);
          _tmpReplyCollection = _collectionMessages.get(_tmpKey_5);
          if (_tmpReplyCollection == null) {
            _tmpReplyCollection = new ArrayList<ChatMessage>();
          }
          // Every wrapper gets three non-null lists, possibly empty.
          _item_1 = new ChatMessageWithAuthor(_tmpChatMessage,_tmpSenderCollection,_tmpStashedMessagesCollection,_tmpReplyCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipmessagesAsruDnevnikChatDataChatMessageWithAuthor_2(
      final ArrayMap<String, ArrayList<ChatMessageWithAuthor>> _map) {
    final Set<String> __mapKeys = _map.keySet();
    if (__mapKeys.isEmpty()) {
      return;
    }
    // Chunks keys in the same way as the other list helpers.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<ChatMessageWithAuthor>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMessageWithAuthor>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessagesAsruDnevnikChatDataChatMessageWithAuthor_2(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMessageWithAuthor>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipmessagesAsruDnevnikChatDataChatMessageWithAuthor_2(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the WHERE column differs from the incoming and outgoing helpers.
    _stringBuilder.append("SELECT `id`,`extId`,`group`,`from`,`to`,`createdDateTime`,`isViewed`,`text`,`isSystem`,`updatedDateTime`,`destinationMessageId`,`isOutgoing`,`sentState` FROM `messages` WHERE `group` IN (");
    final int _inputSize = __mapKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The parent key is the group column, looked up by name.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "group");
      if (_itemKeyIndex == -1) {
        return;
      }
      final ArrayMap<String, ArrayList<Contact>> _collectionSender = new ArrayMap<String, ArrayList<Contact>>();
      final ArrayMap<String, ArrayList<StashedMessage>> _collectionStashedMessages = new ArrayMap<String, ArrayList<StashedMessage>>();
      final ArrayMap<String, ArrayList<ChatMessage>> _collectionMessages = new ArrayMap<String, ArrayList<ChatMessage>>();
      while (_cursor.moveToNext()) {
        // Registers the sender key only for a non-NULL from, as in the other message helpers.
        if (!_cursor.isNull(3)) {
          final String _tmpKey = _cursor.getString(3);
          ArrayList<Contact> _tmpGroup = _collectionSender.get(_tmpKey);
          if (_tmpGroup == null) {
            _tmpGroup = new ArrayList<Contact>();
            _collectionSender.put(_tmpKey, _tmpGroup);
          }
        }
        final String _tmpKey_1 = _cursor.getString(0);
        ArrayList<StashedMessage> _tmpGroup_1 = _collectionStashedMessages.get(_tmpKey_1);
        if (_tmpGroup_1 == null) {
          _tmpGroup_1 = new ArrayList<StashedMessage>();
          _collectionStashedMessages.put(_tmpKey_1, _tmpGroup_1);
        }
        final String _tmpKey_2 = _cursor.getString(0);
        ArrayList<ChatMessage> _tmpGroup_2 = _collectionMessages.get(_tmpKey_2);
        if (_tmpGroup_2 == null) {
          _tmpGroup_2 = new ArrayList<ChatMessage>();
          _collectionMessages.put(_tmpKey_2, _tmpGroup_2);
        }
      }
      // Rewinds so that the build loop starts again at the first row.
      _cursor.moveToPosition(-1);
      __fetchRelationshipcontactsAsruDnevnikChatDbEntityContact(_collectionSender);
      __fetchRelationshipstashed_messagesAsruDnevnikChatDbEntityStashedMessage(_collectionStashedMessages);
      __fetchRelationshipmessagesAsruDnevnikChatDbEntityChatMessage(_collectionMessages);
      while (_cursor.moveToNext()) {
        // A message is attached to the chat whose jid equals its group value.
        final ArrayList<ChatMessageWithAuthor> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final ChatMessageWithAuthor _item_1;
          final ChatMessage _tmpChatMessage;
          // All thirteen columns NULL gives a null message inside the wrapper.
          if (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12)) {
            _tmpChatMessage = null;
          } else {
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpExtId;
            if (_cursor.isNull(1)) {
              _tmpExtId = null;
            } else {
              _tmpExtId = _cursor.getString(1);
            }
            final String _tmpGroup;
            if (_cursor.isNull(2)) {
              _tmpGroup = null;
            } else {
              _tmpGroup = _cursor.getString(2);
            }
            final String _tmpFrom;
            if (_cursor.isNull(3)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(3);
            }
            final String _tmpTo;
            if (_cursor.isNull(4)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getString(4);
            }
            final Long _tmpCreatedDateTime;
            if (_cursor.isNull(5)) {
              _tmpCreatedDateTime = null;
            } else {
              _tmpCreatedDateTime = _cursor.getLong(5);
            }
            final Integer _tmpIsViewed;
            if (_cursor.isNull(6)) {
              _tmpIsViewed = null;
            } else {
              _tmpIsViewed = _cursor.getInt(6);
            }
            final Boolean _tmpIsViewed_1;
            if (_tmpIsViewed == null) {
              _tmpIsViewed_1 = null;
            } else {
              _tmpIsViewed_1 = _tmpIsViewed != 0;
            }
            final String _tmpText;
            if (_cursor.isNull(7)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(7);
            }
            final Integer _tmpIsSystem;
            if (_cursor.isNull(8)) {
              _tmpIsSystem = null;
            } else {
              _tmpIsSystem = _cursor.getInt(8);
            }
            final Boolean _tmpIsSystem_1;
            if (_tmpIsSystem == null) {
              _tmpIsSystem_1 = null;
            } else {
              _tmpIsSystem_1 = _tmpIsSystem != 0;
            }
            final Long _tmpUpdatedDateTime;
            if (_cursor.isNull(9)) {
              _tmpUpdatedDateTime = null;
            } else {
              _tmpUpdatedDateTime = _cursor.getLong(9);
            }
            final String _tmpDestinationMessageId;
            if (_cursor.isNull(10)) {
              _tmpDestinationMessageId = null;
            } else {
              _tmpDestinationMessageId = _cursor.getString(10);
            }
            final Integer _tmpIsOutgoing;
            if (_cursor.isNull(11)) {
              _tmpIsOutgoing = null;
            } else {
              _tmpIsOutgoing = _cursor.getInt(11);
            }
            final Boolean _tmpIsOutgoing_1;
            if (_tmpIsOutgoing == null) {
              _tmpIsOutgoing_1 = null;
            } else {
              _tmpIsOutgoing_1 = _tmpIsOutgoing != 0;
            }
            final String _tmpSentState;
            if (_cursor.isNull(12)) {
              _tmpSentState = null;
            } else {
              _tmpSentState = _cursor.getString(12);
            }
            _tmpChatMessage = new ChatMessage(_tmpId,_tmpExtId,_tmpGroup,_tmpFrom,_tmpTo,_tmpCreatedDateTime,_tmpIsViewed_1,_tmpText,_tmpIsSystem_1,_tmpUpdatedDateTime,_tmpDestinationMessageId,_tmpIsOutgoing_1,_tmpSentState);
          }
          // An empty sender list replaces a missing or NULL from.
          ArrayList<Contact> _tmpSenderCollection = null;
          if (!_cursor.isNull(3)) {
            final String _tmpKey_3 = _cursor.getString(3);
            _tmpSenderCollection = _collectionSender.get(_tmpKey_3);
          }
          if (_tmpSenderCollection == null) {
            _tmpSenderCollection = new ArrayList<Contact>();
          }
          ArrayList<StashedMessage> _tmpStashedMessagesCollection = null;
          final String _tmpKey_4 = _cursor.getString(0);
          _tmpStashedMessagesCollection = _collectionStashedMessages.get(_tmpKey_4);
          if (_tmpStashedMessagesCollection == null) {
            _tmpStashedMessagesCollection = new ArrayList<StashedMessage>();
          }
          ArrayList<ChatMessage> _tmpReplyCollection = null;
          final String _tmpKey_5 = _cursor.getString(0);
          _tmpReplyCollection = _collectionMessages.get(_tmpKey_5);
          if (_tmpReplyCollection == null) {
            _tmpReplyCollection = new ArrayList<ChatMessage>();
          }
          // The wrapper takes the message, sender list, stashed list and reply list, in that
          // order.
          _item_1 = new ChatMessageWithAuthor(_tmpChatMessage,_tmpSenderCollection,_tmpStashedMessagesCollection,_tmpReplyCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipPresenceAsruDnevnikChatDbEntityChatPresence(
      final ArrayMap<String, ChatPresence> _map) {
    final Set<String> __mapKeys = _map.keySet();
    if (__mapKeys.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ChatPresence> _tmpInnerMap = new ArrayMap<String, ChatPresence>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunks are seeded with null rather than the caller's values, because results are written
        // into the chunk map and copied back with putAll. For 1,500 keys, that means one chunk of
        // 999 copied back, then one of 501.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPresenceAsruDnevnikChatDbEntityChatPresence(_tmpInnerMap);
          // Without putAll, the results would stay in the discarded chunk map, since the value
          // itself is replaced here rather than a shared list being filled.
          _map.putAll((Map<String, ChatPresence>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ChatPresence>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipPresenceAsruDnevnikChatDbEntityChatPresence(_tmpInnerMap);
        _map.putAll((Map<String, ChatPresence>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the jid and presence columns, which are read at the fixed positions 0 and 1.
    _stringBuilder.append("SELECT `jid`,`presence` FROM `presence` WHERE `jid` IN (");
    final int _inputSize = __mapKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "jid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfJid = 0;
      final int _cursorIndexOfPresence = 1;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // containsKey is used because every stored value is null until it is filled, so get alone
        // cannot tell a requested key from an unknown one.
        if (_map.containsKey(_tmpKey)) {
          final ChatPresence _item_1;
          final String _tmpJid;
          if (_cursor.isNull(_cursorIndexOfJid)) {
            _tmpJid = null;
          } else {
            _tmpJid = _cursor.getString(_cursorIndexOfJid);
          }
          final String _tmpPresence;
          if (_cursor.isNull(_cursorIndexOfPresence)) {
            _tmpPresence = null;
          } else {
            _tmpPresence = _cursor.getString(_cursorIndexOfPresence);
          }
          _item_1 = new ChatPresence(_tmpJid,_tmpPresence);
          // If several presence rows share one jid, the last one read wins.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipchat_membersAsruDnevnikChatDbEntityChatMember(
      final ArrayMap<String, ArrayList<ChatMember>> _map) {
    final Set<String> __mapKeys = _map.keySet();
    if (__mapKeys.isEmpty()) {
      return;
    }
    // Chunks keys above the bind limit in the same way as the contacts helper.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<ChatMember>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMember>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipchat_membersAsruDnevnikChatDbEntityChatMember(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMember>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipchat_membersAsruDnevnikChatDbEntityChatMember(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the chatJid and memberJid columns, read at the fixed positions 0 and 1.
    _stringBuilder.append("SELECT `chatJid`,`memberJid` FROM `chat_members` WHERE `chatJid` IN (");
    final int _inputSize = __mapKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chatJid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfChatJid = 0;
      final int _cursorIndexOfMemberJid = 1;
      while (_cursor.moveToNext()) {
        // The key is read without a NULL check. A NULL chatJid gives a null key, which finds a
        // list only if the caller registered null.
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<ChatMember> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ChatMember _item_1;
          final String _tmpChatJid;
          if (_cursor.isNull(_cursorIndexOfChatJid)) {
            _tmpChatJid = null;
          } else {
            _tmpChatJid = _cursor.getString(_cursorIndexOfChatJid);
          }
          final String _tmpMemberJid;
          if (_cursor.isNull(_cursorIndexOfMemberJid)) {
            _tmpMemberJid = null;
          } else {
            _tmpMemberJid = _cursor.getString(_cursorIndexOfMemberJid);
          }
          // Each member row is appended to the list shared with the caller, so duplicate rows
          // appear twice.
          _item_1 = new ChatMember(_tmpChatJid,_tmpMemberJid);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
