/*
 * Maps ChatMessageInfo to the CHAT_MESSAGE_INFO table for greenDAO. Properties lists the twelve
 * stored fields in column order; createTable and dropTable run the DDL; bindValues writes an
 * entity into a statement; readEntity fills one from a cursor. All of them must keep one order:
 * property ordinal n is statement index n+1 and cursor column offset+n. The key is
 * autoincrementID, which is filled in after insert.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatMessageInfoDao extends AbstractDao<ChatMessageInfo, Long> {

    public static final String TABLENAME = "CHAT_MESSAGE_INFO";

    /**
     * Each Property is (ordinal, Java type, field name, primary-key flag, column name). Only
     * AutoincrementID is marked as key, and query builders use these constants to name columns.
     */
    public static class Properties {
        public final static Property AutoincrementID = new Property(0, Long.class, "autoincrementID", true, "AUTOINCREMENT_ID");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property IsMe = new Property(2, int.class, "isMe", false, "IS_ME");
        public final static Property Add_time = new Property(3, long.class, "add_time", false, "ADD_TIME");
        public final static Property Chat_id = new Property(4, int.class, "chat_id", false, "CHAT_ID");
        public final static Property Chat_type = new Property(5, int.class, "chat_type", false, "CHAT_TYPE");
        public final static Property Conversation_id = new Property(6, String.class, "conversation_id", false, "CONVERSATION_ID");
        public final static Property Duration = new Property(7, int.class, "duration", false, "DURATION");
        public final static Property Msg = new Property(8, String.class, "msg", false, "MSG");
        public final static Property To_cloud_id = new Property(9, String.class, "to_cloud_id", false, "TO_CLOUD_ID");
        public final static Property To_user_id = new Property(10, int.class, "to_user_id", false, "TO_USER_ID");
        public final static Property User_id = new Property(11, int.class, "user_id", false, "USER_ID");
    }

    /**
     * The config and session come from DaoMaster and its DaoSession; nothing is created here.
     */
    public ChatMessageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement does nothing when the table already exists;
     * DaoMaster.OpenHelper.onCreate passes false.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order matches the Properties ordinals. Java int and long fields become INTEGER
        // NOT NULL, Strings become nullable TEXT, and the key is INTEGER PRIMARY KEY
        // AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE_INFO\" (" +
                "\"AUTOINCREMENT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ID\" INTEGER NOT NULL ," +
                "\"IS_ME\" INTEGER NOT NULL ," +
                "\"ADD_TIME\" INTEGER NOT NULL ," +
                "\"CHAT_ID\" INTEGER NOT NULL ," +
                "\"CHAT_TYPE\" INTEGER NOT NULL ," +
                "\"CONVERSATION_ID\" TEXT ," +
                "\"DURATION\" INTEGER NOT NULL ," +
                "\"MSG\" TEXT ," +
                "\"TO_CLOUD_ID\" TEXT ," +
                "\"TO_USER_ID\" INTEGER NOT NULL ," +
                "\"USER_ID\" INTEGER NOT NULL);");
    }

    /**
     * With ifExists false, dropping a missing table makes SQLite report an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE_INFO\"");
    }

    /**
     * Variant for greenDAO's DatabaseStatement. Its body is the same as the SQLiteStatement
     * variant below, and the two must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessageInfo entity) {
        // Statements are reused, so old values are cleared first. For example, if an entity with
        // msg "hi" is followed by one with null msg, index 9 would otherwise still hold "hi"
        // instead of becoming NULL.
        stmt.clearBindings();
        Long autoincrementID = entity.getAutoincrementID();
        // A null key stays unbound, so it is NULL and SQLite assigns the next row id under
        // AUTOINCREMENT.
        if (autoincrementID != null) {
            stmt.bindLong(1, autoincrementID);
        }
        // Bind indexes are 1-based: ordinal 1 (id) goes to index 2, up to ordinal 11 (user_id) at
        // index 12.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getIsMe());
        stmt.bindLong(4, entity.getAdd_time());
        stmt.bindLong(5, entity.getChat_id());
        stmt.bindLong(6, entity.getChat_type());
        String conversation_id = entity.getConversation_id();
        // Null strings are skipped, not bound as empty text, so they are stored as NULL.
        if (conversation_id != null) {
            stmt.bindString(7, conversation_id);
        }
        stmt.bindLong(8, entity.getDuration());
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(9, msg);
        }
        String to_cloud_id = entity.getTo_cloud_id();
        if (to_cloud_id != null) {
            stmt.bindString(10, to_cloud_id);
        }
        stmt.bindLong(11, entity.getTo_user_id());
        stmt.bindLong(12, entity.getUser_id());
    }

    /**
     * Plain SQLiteStatement variant; it uses the same index order as the method above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessageInfo entity) {
        stmt.clearBindings();
        Long autoincrementID = entity.getAutoincrementID();
        if (autoincrementID != null) {
            stmt.bindLong(1, autoincrementID);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getIsMe());
        stmt.bindLong(4, entity.getAdd_time());
        stmt.bindLong(5, entity.getChat_id());
        stmt.bindLong(6, entity.getChat_type());
        String conversation_id = entity.getConversation_id();
        if (conversation_id != null) {
            stmt.bindString(7, conversation_id);
        }
        stmt.bindLong(8, entity.getDuration());
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(9, msg);
        }
        String to_cloud_id = entity.getTo_cloud_id();
        if (to_cloud_id != null) {
            stmt.bindString(10, to_cloud_id);
        }
        stmt.bindLong(11, entity.getTo_user_id());
        stmt.bindLong(12, entity.getUser_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is the key; it is checked for null because the key is a Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMessageInfo readEntity(Cursor cursor, int offset) {
        ChatMessageInfo entity = new ChatMessageInfo();
        // Creates a fresh entity and fills it with the overload below.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessageInfo entity, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 0, msg is
        // read from column 8 and user_id from column 11.
        entity.setAutoincrementID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The int and long columns are NOT NULL in the table, so they are read without a null
        // check.
        entity.setId(cursor.getInt(offset + 1));
        entity.setIsMe(cursor.getInt(offset + 2));
        entity.setAdd_time(cursor.getLong(offset + 3));
        entity.setChat_id(cursor.getInt(offset + 4));
        entity.setChat_type(cursor.getInt(offset + 5));
        // Only the TEXT columns and the key are checked with isNull, because only they can hold
        // NULL.
        entity.setConversation_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuration(cursor.getInt(offset + 7));
        entity.setMsg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTo_cloud_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTo_user_id(cursor.getInt(offset + 10));
        entity.setUser_id(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessageInfo entity, long rowId) {
        // The generated row id is stored in the entity so later updates and deletes can find its
        // row.
        entity.setAutoincrementID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessageInfo entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getAutoincrementID() : null;
    }

    @Override
    public boolean hasKey(ChatMessageInfo entity) {
        // The entity must not be null here; a null key means it has not been inserted.
        return entity.getAutoincrementID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows rows of this table to be updated in place through the DAO.
        return true;
    }
}
