/*
 * Holds a response of a code, a message and a data block listing entries with id, uid, type,
 * status, secret_id, user_status, user fields (username, head, head_status, sex), content and a
 * long time. Only status can change after loading; the rest is read through getters.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

import java.util.List;

public class NoticeNoticeEnt {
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
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private int id;
            private int uid;
            /**
             * type, status, secret_id and user_status are independent ints read back as given;
             * this class sets no ranges for them.
             */
            private int type;
            private int status;
            private int secret_id;
            private int user_status;
            private String username;
            private String head;
            private int head_status;
            private int sex;
            private String content;
            private long time;

            public int getId() {
                return id;
            }

            public int getUid() {
                return uid;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            /**
             * setStatus is the one mutator, so a caller can change an entry's status in place;
             * user_status is a separate field and stays as it was.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public int getSecret_id() {
                return secret_id;
            }

            public int getUser_status() {
                return user_status;
            }

            public String getUsername() {
                return username;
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

            public String getContent() {
                return content;
            }

            public long getTime() {
                return time;
            }
        }
    }
}
