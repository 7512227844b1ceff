/*
 * Holds a login response: a code, a message, and a data block with a token string and one user's
 * profile, settings flags, location, counters and two statuses that callers can change. Callers
 * reach the profile as getData().getUser() and the token as getData().getToken(); either call
 * fails or yields null if its block was absent. Unset int fields read as 0 and strings as null.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

public class LoginEnt {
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
         * The token is kept as a plain string beside the user; nothing in this class stores or
         * refreshes it.
         */
        private String token;
        private UserDTO user;

        public String getToken() {
            return token;
        }

        public UserDTO getUser() {
            return user;
        }

        public static class UserDTO {
            private int id;
            private String username;
            private String head;
            private int head_status;
            private int sex;
            private int status;
            private int is_vip;
            private String desc;
            private int verify;
            /**
             * notice_status, system_notice_status, news_status and pin_code_status are separate
             * int flags; this class reads each back unchanged and ties none to another.
             */
            private int notice_status;
            private int system_notice_status;
            private int news_status;
            private int pin_code_status;
            private String looklingfor;
            /**
             * age_group is a string kept apart from the int age below; this class works out
             * neither from the other or from brithday.
             */
            private String age_group;
            private String country;
            private String state;
            private String city;
            private int emotion;
            private String brithday;
            private String cloud_id;
            /**
             * login_time is an int here, while the time fields in the other responses of this
             * package are long.
             */
            private int login_time;
            private int age;
            /**
             * views, like_count and flirts are counts read back as given; like_status and
             * flirts_status are separate fields, and setting a status changes no count.
             */
            private int views;
            private int like_count;
            private int flirts;
            private int like_status;
            private int flirts_status;

            public int getId() {
                return id;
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

            public int getStatus() {
                return status;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public String getDesc() {
                return desc;
            }

            public int getVerify() {
                return verify;
            }

            public int getNotice_status() {
                return notice_status;
            }

            public int getSystem_notice_status() {
                return system_notice_status;
            }

            public int getNews_status() {
                return news_status;
            }

            public int getPin_code_status() {
                return pin_code_status;
            }

            public String getLooklingfor() {
                return looklingfor;
            }

            public String getAge_group() {
                return age_group;
            }

            public String getCountry() {
                return country;
            }

            public String getState() {
                return state;
            }

            public String getCity() {
                return city;
            }

            public int getEmotion() {
                return emotion;
            }

            public String getBrithday() {
                return brithday;
            }

            public String getCloud_id() {
                return cloud_id;
            }

            public int getLogin_time() {
                return login_time;
            }

            public int getAge() {
                return age;
            }

            public int getViews() {
                return views;
            }

            public int getLike_count() {
                return like_count;
            }

            public int getFlirts() {
                return flirts;
            }

            public int getLike_status() {
                return like_status;
            }

            /**
             * Only like_status and flirts_status have setters, so a caller can update them on the
             * held user without replacing the object.
             */
            public void setLike_status(int like_status) {
                this.like_status = like_status;
            }

            public int getFlirts_status() {
                return flirts_status;
            }

            public void setFlirts_status(int flirts_status) {
                this.flirts_status = flirts_status;
            }
        }
    }
}
