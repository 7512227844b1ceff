/*
 * Holds a response of a code and a data block listing entries of times, title, price and mark;
 * unlike most responses here, it has no msg field.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

import java.util.List;

public class PriceEnt {
    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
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
            private int times;
            private String title;
            /**
             * price is a string, so any arithmetic on it needs parsing by the caller; times is an
             * int.
             */
            private String price;
            private String mark;

            public int getTimes() {
                return times;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getMark() {
                return mark;
            }
        }
    }
}
