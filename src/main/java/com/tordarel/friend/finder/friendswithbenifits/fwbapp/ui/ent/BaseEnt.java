/*
 * Plain response holder with a code, a message and a data block, exposed only through getters.
 * There are no setters, so values arrive only by setting the fields directly.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

public class BaseEnt {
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

    /**
     * Unset fields stay at 0 for ints and null for the head and keys strings, so callers check
     * before use.
     */
    public static class DataDTO {
        private String keys;
        private int time;
        private int user;
        private int matches;
        private String head;
        private int count;

        public String getKeys() {
            return keys;
        }

        public int getTime() {
            return time;
        }

        public int getUser() {
            return user;
        }

        public int getMatches() {
            return matches;
        }

        public String getHead() {
            return head;
        }

        public int getCount() {
            return count;
        }
    }
}
