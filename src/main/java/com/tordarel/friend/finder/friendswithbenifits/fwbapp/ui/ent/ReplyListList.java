/*
 * Holds a response whose data block wraps another data block holding a list of replies, each reply
 * carrying its own list of sub-replies. Callers reach the top list as
 * getData().getData().getReply() and a reply's sub-list as getReply_list(); each step yields null
 * when its part was absent. Nothing can change after loading, and times are longs.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

import java.util.List;

public class ReplyListList {
    private int code;
    private String msg;
    private DataDTOX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTOX getData() {
        return data;
    }

    public static class DataDTOX {
        /**
         * The middle block holds a single object, not a list, so getData().getData() returns one
         * DataDTO.
         */
        private DataDTO data;

        public DataDTO getData() {
            return data;
        }

        public static class DataDTO {
            private List<ReplyDTO> reply;

            public List<ReplyDTO> getReply() {
                return reply;
            }

            public static class ReplyDTO {
                private int id;
                private int uid;
                private String username;
                private String head;
                private int head_status;
                private int sex;
                /**
                 * This msg is separate from the outer class's msg field of the same name.
                 */
                private String msg;
                private long time;
                private int secret_id;
                /**
                 * Sub-replies nest only one level: ReplyListDTO declares no list of its own.
                 */
                private List<ReplyListDTO> reply_list;

                public int getId() {
                    return id;
                }

                public int getUid() {
                    return uid;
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

                public String getMsg() {
                    return msg;
                }

                public long getTime() {
                    return time;
                }

                public int getSecret_id() {
                    return secret_id;
                }

                public List<ReplyListDTO> getReply_list() {
                    return reply_list;
                }

                /**
                 * A sub-reply carries username and reply_name but no head, head_status or sex, so
                 * those cannot be read from this type.
                 */
                public static class ReplyListDTO {
                    private int id;
                    private int uid;
                    private String username;
                    private int secret_id;
                    private String msg;
                    private String reply_name;
                    private long time;

                    public int getId() {
                        return id;
                    }

                    public int getUid() {
                        return uid;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public int getSecret_id() {
                        return secret_id;
                    }

                    public String getMsg() {
                        return msg;
                    }

                    public String getReply_name() {
                        return reply_name;
                    }

                    public long getTime() {
                        return time;
                    }
                }
            }
        }
    }
}
