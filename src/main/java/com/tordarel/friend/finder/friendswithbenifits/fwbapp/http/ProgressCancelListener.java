/*
 * One-method callback for code that reacts to a cancelled progress.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.http;

public interface ProgressCancelListener {
    void onCancelProgress();
}
