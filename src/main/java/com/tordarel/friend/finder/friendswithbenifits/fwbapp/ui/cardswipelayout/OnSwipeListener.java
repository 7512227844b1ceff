package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.cardswipelayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Card swipe callbacks of CardItemTouchHelperCallback.
 */
public interface OnSwipeListener {

    /**
     * While the top card moves: ratio -1..1 of the swipe threshold, direction ItemTouchHelper.LEFT / RIGHT
     * (anything else when centred).
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /**
     * The top card went out: direction 1 = to the left, 4 = to the right. The listener removes the card.
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

    /**
     * No cards left after a swipe.
     */
    void onSwipedClear();
}
