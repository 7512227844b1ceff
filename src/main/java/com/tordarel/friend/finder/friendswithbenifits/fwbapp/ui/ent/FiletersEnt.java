/*
 * Holds a response of a status code, a message and a data block whose own data list carries user
 * entries with profile fields, location, verify, is_vip, cloud_id, photo strings and
 * flirts_status. No field is assigned in this class, so each keeps its Java default (0 or null)
 * unless filled from outside. The getters hand back the held objects and lists themselves, not
 * copies.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

import java.util.List;

public class FiletersEnt {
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
     * The list sits one level below the response's data, so callers reach it as
     * getData().getData(); either step returns null when that block was absent.
     */
    public static class DataDTOX {
        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {
            private int id;
            private String username;
            private String head;
            private int head_status;
            private int sex;
            private int age;
            private String city;
            private String state;
            private String country;
            private int verify;
            private int is_vip;
            private String cloud_id;
            /**
             * Photos here are plain strings, unlike NewListEnt, where each photo is an object
             * holding a url.
             */
            private List<String> photos;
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

            public int getAge() {
                return age;
            }

            public String getCity() {
                return city;
            }

            public String getState() {
                return state;
            }

            public String getCountry() {
                return country;
            }

            public int getVerify() {
                return verify;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public String getCloud_id() {
                return cloud_id;
            }

            public List<String> getPhotos() {
                return photos;
            }

            public int getFlirts_status() {
                return flirts_status;
            }

            /**
             * flirts_status is the only field of an entry that can change after it is filled; the
             * change stays in this object alone.
             */
            public void setFlirts_status(int flirts_status) {
                this.flirts_status = flirts_status;
            }
        }
    }
}
