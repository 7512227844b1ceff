/*
 * Holds an image string with its height and width; only setters are declared, so nothing in this
 * class reads them back.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

public class UploadImg {
    private String img;
    private int height;
    private int width;

    public void setImg(String img) {
        this.img = img;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
