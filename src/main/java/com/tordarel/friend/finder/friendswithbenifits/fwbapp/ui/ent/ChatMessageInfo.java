/*
 * greenDAO entity for one chat message, stored in the CHAT_MESSAGE_INFO table through
 * ChatMessageInfoDao. Every field except play maps to a column. autoincrementID is the row key; id
 * is a separate plain column. ChatMessageInfoDao's bind and read methods use these getters and
 * setters by column order, so adding, renaming or reordering fields means changing the DAO and the
 * table together.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class ChatMessageInfo {
    /**
     * A Long, so null means the message has not been inserted yet. After insert,
     * ChatMessageInfoDao.updateKeyAfterInsert writes the new row id into it.
     */
    @Id(autoincrement = true)
    private Long autoincrementID;
    /**
     * Not the primary key: stored as an ordinary NOT NULL INTEGER column, so duplicates are not
     * rejected by the table.
     */
    private int id;
    private int isMe;
    /**
     * A long, stored as INTEGER NOT NULL in the ADD_TIME column.
     */
    private long add_time;
    private int chat_id;
    private int chat_type;
    /**
     * Null is allowed here: the DAO leaves the column unbound, so it becomes NULL, and reads it
     * back as null.
     */
    private String conversation_id;
    private int duration;
    private String msg;
    private String to_cloud_id;
    private int to_user_id;
    private int user_id;
    @Transient
    private boolean play;

    public Long getAutoincrementID() {
        return autoincrementID;
    }

    public void setAutoincrementID(Long autoincrementID) {
        this.autoincrementID = autoincrementID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsMe() {
        return isMe;
    }

    public void setIsMe(int isMe) {
        this.isMe = isMe;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public int getChat_id() {
        return chat_id;
    }

    public void setChat_id(int chat_id) {
        this.chat_id = chat_id;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTo_cloud_id() {
        return to_cloud_id;
    }

    public void setTo_cloud_id(String to_cloud_id) {
        this.to_cloud_id = to_cloud_id;
    }

    public int getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(int to_user_id) {
        this.to_user_id = to_user_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
