/*
 * Holds a response of a code, a message and a data block listing entries with id, username, head,
 * head_status and sex. None of its methods change anything, and unset fields read as 0 or null.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

import java.util.List;

public class FlirtsListEnt {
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
         * Reached as getData().getList(); null when the block or its list was absent.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private int id;
            private String username;
            private String head;
            private int head_status;
            private int sex;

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
        }
    }
}
