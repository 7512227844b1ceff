/*
 * Response for the chat list: code, msg and data.list. Each row describes a conversation partner
 * (to_user_id, to_cloud_id, nickname, head with head_status and sex), the last message with its
 * chat_type, an unread read_count and a time. read_count is the only row value with a setter, so
 * it is the one field that can change after the row is built.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

import java.util.List;

public class ChatListEnt {
    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Null when the data contains no list, so getList() callers need a null check before
         * iterating.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private int id;
            private int to_user_id;
            private String to_cloud_id;
            private String nickname;
            private String head;
            private int head_status;
            private int sex;
            /**
             * Unread count for this conversation; it is the only value updatable through
             * setRead_count.
             */
            private int read_count;
            private int chat_type;
            private String msg;
            /**
             * A long here, while BaseEnt.DataDTO.time is an int.
             */
            private long time;

            public int getId() {
                return id;
            }

            public int getTo_user_id() {
                return to_user_id;
            }

            public String getTo_cloud_id() {
                return to_cloud_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHead() {
                return head;
            }

            public int getHead_status() {
                return head_status;
            }

            public int getSex() {
                return sex;
            }

            public int getRead_count() {
                return read_count;
            }

            /**
             * Changes only this in-memory row; nothing in this class writes it back anywhere.
             */
            public void setRead_count(int read_count) {
                this.read_count = read_count;
            }

            public int getChat_type() {
                return chat_type;
            }

            public String getMsg() {
                return msg;
            }

            public long getTime() {
                return time;
            }
        }
    }
}
