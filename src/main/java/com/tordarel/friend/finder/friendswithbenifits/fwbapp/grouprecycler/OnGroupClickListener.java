/*
 * Callback through which a list reports a clicked item view and its position.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.grouprecycler;

import android.view.View;

public interface OnGroupClickListener {
    void onGroupItemClick(View view, int position);
}
