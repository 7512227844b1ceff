/*
 * Holds one item's img int, title and subtitle, or its title, slect flag and selectID; only slect
 * can change after construction.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

public class ItemBean {
    private int img;
    private String title;
    private String subtitle;
    private boolean slect;
    private int selectID;

    /**
     * Leaves img at 0 and subtitle null.
     */
    public ItemBean(String title, boolean slect, int selectID) {
        this.title = title;
        this.slect = slect;
        this.selectID = selectID;
    }

    /**
     * Leaves slect false and selectID 0, so isSlect starts false for items built this way.
     */
    public ItemBean(int img, String title, String subtitle) {
        this.img = img;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSlect() {
        return slect;
    }

    public void setSlect(boolean slect) {
        this.slect = slect;
    }

    public int getSelectID() {
        return selectID;
    }
}
