/*
 * Response for one post's details, nested twice: the top-level data is a DataDTOX, and its own
 * data field holds the post. The post has its author (uid, username, head, head_status, sex),
 * time, text content, a list of photo strings, reply_count, like fields, and a likes list of
 * LikesDTO avatars. Callers reach the post through getData().getData() and must handle null at
 * either level. The DataDTOX setter is the only way in this file to change a value after parsing.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

import java.util.List;

public class CircleDetailsEnt {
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

    /**
     * Wrapper level whose only content is the post object.
     */
    public static class DataDTOX {
        private DataDTO data;

        public DataDTO getData() {
            return data;
        }

        /**
         * The only setter in this file; it replaces the whole post object.
         */
        public void setData(DataDTO data) {
            this.data = data;
        }

        public static class DataDTO {
            private int id;
            private int uid;
            private String username;
            private String head;
            private int head_status;
            private int sex;
            private long time;
            private String content;
            /**
             * Null when the data has no photos; may also be an empty list.
             */
            private List<String> photos;
            private int reply_count;
            private int like_status;
            private int liked;
            /**
             * Null when absent. Each entry carries only avatar data, the same head_status, sex and
             * head values that avatar loading elsewhere takes.
             */
            private List<LikesDTO> likes;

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

            public long getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }

            public List<String> getPhotos() {
                return photos;
            }

            public int getReply_count() {
                return reply_count;
            }

            public int getLike_status() {
                return like_status;
            }

            public int getLiked() {
                return liked;
            }

            public List<LikesDTO> getLikes() {
                return likes;
            }

            /**
             * Avatar triple for one liker, with no name or id.
             */
            public static class LikesDTO {
                private int head_status;
                private int sex;
                private String head;

                public int getHead_status() {
                    return head_status;
                }

                public int getSex() {
                    return sex;
                }

                public String getHead() {
                    return head;
                }
            }
        }
    }
}
