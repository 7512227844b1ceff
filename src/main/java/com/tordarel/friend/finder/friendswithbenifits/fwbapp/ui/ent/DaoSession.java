/*
 * Builds, for one database, a session holding a single ChatMessageInfoDao made from the shared
 * config map and registered so the session can route ChatMessageInfo entities to it.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final ChatMessageInfoDao chatMessageInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Works on a clone so the identity scope set next belongs to this session only; with no
        // map entry for ChatMessageInfoDao, get returns null and this line throws.
        DaoConfig chatMessageInfoDaoConfig = daoConfigMap.get(ChatMessageInfoDao.class).clone();
        chatMessageInfoDaoConfig.initIdentityScope(type);
        chatMessageInfoDao = new ChatMessageInfoDao(chatMessageInfoDaoConfig, this);
        registerDao(ChatMessageInfo.class, chatMessageInfoDao);
    }

    public ChatMessageInfoDao getChatMessageInfoDao() {
        return chatMessageInfoDao;
    }
}
