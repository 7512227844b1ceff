/*
 * Stores chat messages in a local SQLite database through greenDAO, behind one shared instance.
 * The constructor opens the database for writing at once and caches the session and the
 * ChatMessageInfoDao that every public method goes through; getInstance builds the object on its
 * first call and returns that object afterwards. Reads select messages by conversation id, writes
 * insert, replace or update one message, and delete removes rows by Id.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.LoadingDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ChatMessageInfo;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ChatMessageInfoDao;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.DaoMaster;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.DaoSession;
import com.google.gson.Gson;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DbController {

    public DbController(Context context) {

        this.context = context;
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored messages do not survive such an upgrade.
        mHelper = new DaoMaster.DevOpenHelper(context, NAME, null);
        mDaoMaster = new DaoMaster(this.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        chatMessageInfoDao = mDaoSession.getChatMessageInfoDao();
    }

    /**
     * Double-checked locking builds one instance; only the context from the first call is kept,
     * and contexts passed later are ignored.
     */
    public static DbController getInstance(Context context) {

        if (mDbController == null) {
            synchronized (DbController.class) {
                if (mDbController == null) {
                    mDbController = new DbController(context);
                }
            }
        }
        return mDbController;
    }

    private static DbController mDbController;
    private static String NAME = "android_chat_msg_nsa_app";
    private Context context;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private DaoMaster.DevOpenHelper mHelper;
    private ChatMessageInfoDao chatMessageInfoDao;

    /**
     * 取得可读数据库
     */
    private SQLiteDatabase getReadableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, NAME, null);
        }
        return mHelper.getReadableDatabase();
    }

    /**
     * 取得读写数据库
     */
    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, NAME, null);
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * 插入或替换一条数据
     */

    public void insertOrReplace(ChatMessageInfo info) {

        // Overwrites any existing row with the same primary key instead of failing.
        chatMessageInfoDao.insertOrReplace(info);

    }


    /**
     * 插入一条数据，失败时只记录日志
     */

    public void insert(ChatMessageInfo info) {

        Log.e("TAG", "--------------START------------------");
        Log.e("TAG", "JSON==" + new Gson().toJson(info));
        try {

            // A key conflict or any other error is caught and only logged, so the caller cannot
            // tell whether the row was written.
            chatMessageInfoDao.insert(info);
            Log.e("TAG", "插入数据-成功");
        } catch (Exception e) {
            Log.e("TAG", "插入数据-失败");
            Log.e("TAG", "ERROR===" + e.toString());
        } finally {
            Log.e("TAG", "--------------END------------------");
        }
    }


    /**
     * 更新数据
     */

    public void update(ChatMessageInfo info) {


        // 数据库查询器
        // 拿到查询器之后查询数据
        ChatMessageInfo entity = chatMessageInfoDao
                .queryBuilder()
                .where(ChatMessageInfoDao.Properties.AutoincrementID.eq(info.getAutoincrementID()))
                .build()
                .unique();
        // 调用update方法, 写入调用方改过的数据
        if (entity != null) {
            // unique() gives null when no row has this AutoincrementID, so the update is skipped,
            // and throws when several rows share it; the write uses the caller's object, found by
            // the DAO's primary key.
            chatMessageInfoDao.update(info);
        }
    }

    /**
     * 按会话id查询数据，失败时返回空列表
     */


    public List<ChatMessageInfo> searchByWhere(int conversation_id) {
        Log.e("TAG", " ");
        Log.e("TAG", " ");
        Log.e("TAG", " ");
        Log.e("TAG", "conversation_id==:" + conversation_id);
        Log.e("TAG", "--------------START------------------");
        try {

            QueryBuilder<ChatMessageInfo> qb;
            qb = chatMessageInfoDao.queryBuilder();
            // Filters in SQL on an int id, whereas searchAll compares in memory against a String.
            qb.where(ChatMessageInfoDao.Properties.Conversation_id.eq(conversation_id));
            List res = qb.build().list();

            Log.e("TAG", "查询数据-成功");
            // On failure the caller gets an empty list, never null.
            return res;
        } catch (Exception e) {
            Log.e("TAG", "查询数据-失败");
            Log.e("TAG", "ERROR===" + e.toString());
        } finally {
            Log.e("TAG", "--------------END------------------");
        }
        return new ArrayList();

    }


    public List<ChatMessageInfo> searchAll(String conversation_id) {


        LoadingDialog.showLoading();
        // Loads every stored message and filters in Java, so the cost grows with the whole table;
        // a row whose conversation id is null makes equals throw.
        List<ChatMessageInfo> list = chatMessageInfoDao.queryBuilder().list();
        List<ChatMessageInfo> result = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getConversation_id().equals(conversation_id)) {
                result.add(list.get(i));
                Log.e("TAG", "MSG===：" + new Gson().toJson(list.get(i)));
            }

        }
        LoadingDialog.closeDialog();
        return result;
    }

    /**
     * 按id删除数据
     */

    public void delete(int id) {
        QueryBuilder<ChatMessageInfo> deleteQuery = chatMessageInfoDao.queryBuilder();
        // Bulk delete by Id, where no match deletes nothing; because entities are not detached,
        // one already cached in the session can still be returned by later loads.
        deleteQuery.where(ChatMessageInfoDao.Properties.Id.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

    }


}
