/*
 * Holds only a response code and message; it carries no data block.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent;

public class SendMsgEnt {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
