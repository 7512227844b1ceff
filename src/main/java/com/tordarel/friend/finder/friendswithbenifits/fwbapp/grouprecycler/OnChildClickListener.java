package com.tordarel.friend.finder.friendswithbenifits.fwbapp.grouprecycler;

import android.view.View;

/**
 * Receives the clicked child row with its group position and its position inside the group.
 */
public interface OnChildClickListener {
    void onChildClick(View view, int groupPosition, int childPosition);
}
