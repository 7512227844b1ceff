/*
 * Holds a response of a code, a message and a data block listing photos, each with an int id and
 * an img string.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

import java.util.List;

public class UserPhotoEnt {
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
        private List<PhotosDTO> photos;

        /**
         * Reached as getData().getPhotos(); null when absent, and returned as the held list
         * itself.
         */
        public List<PhotosDTO> getPhotos() {
            return photos;
        }

        public static class PhotosDTO {
            private int id;
            private String img;

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
