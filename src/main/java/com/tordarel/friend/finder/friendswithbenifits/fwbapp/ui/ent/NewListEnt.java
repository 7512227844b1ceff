/*
 * Holds a response whose data block wraps a list of posts, each with its author's fields, a long
 * time, content, photo objects, a reply count, two like values and a list of liker entries.
 * Callers reach posts as getData().getData(); photos and likes are nested lists inside each post.
 * Only the two like values of a post and most fields of a liker can change after loading.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

import java.util.List;

public class NewListEnt {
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
        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {
            private int id;
            private int uid;
            private String username;
            private String head;
            private int head_status;
            private int sex;
            /**
             * time is a long, so values beyond the int range fit; this class sets no unit for it.
             */
            private long time;
            private int verify;
            private int is_vip;
            private String content;
            /**
             * Each photo is an object holding a url, read as getPhotos().get(i).getUrl(); the list
             * is null when absent.
             */
            private List<PhotosDTO> photos;
            private int reply_count;
            private int like_status;
            private int liked;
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

            public int getVerify() {
                return verify;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public String getContent() {
                return content;
            }

            public List<PhotosDTO> getPhotos() {
                return photos;
            }

            public int getReply_count() {
                return reply_count;
            }

            public int getLike_status() {
                return like_status;
            }

            /**
             * like_status and liked each have their own setter; setting one leaves the other as it
             * was, so a caller that changes both must call both.
             */
            public void setLike_status(int like_status) {
                this.like_status = like_status;
            }

            public int getLiked() {
                return liked;
            }

            public void setLiked(int liked) {
                this.liked = liked;
            }

            /**
             * Returns the held list itself, so adding or removing entries through it changes this
             * post's likes.
             */
            public List<LikesDTO> getLikes() {
                return likes;
            }

            public static class PhotosDTO {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            /**
             * A liker can be edited through setters for id, head, head_status and status; sex has
             * only a getter, and status only a setter.
             */
            public static class LikesDTO {
                private int id;
                private String head;
                private int head_status;
                private int sex;
                private int status;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getHead() {
                    return head;
                }

                public void setHead(String head) {
                    this.head = head;
                }

                public int getHead_status() {
                    return head_status;
                }

                public void setHead_status(int head_status) {
                    this.head_status = head_status;
                }

                public int getSex() {
                    return sex;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }
    }
}
