package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.cardswipelayout;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swipe of the top card of a CardLayoutManager stack to the left or right: tilts the card, brings the cards
 * below up while it moves and reports to the OnSwipeListener. The listener decides whether the card is taken
 * out of the list (and notifies the adapter); a card left in the list comes back on the next layout.
 */
public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private static final float ROTATION_DEGREE = 15f;
    private final List<T> dataList;
    private OnSwipeListener mListener;

    /**
     * @param adapter  the cards' adapter (the listener removes a swiped card from dataList and notifies it)
     * @param dataList the cards, top card first
     */
    public CardItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> dataList) {
        this.dataList = dataList;
    }

    public void setOnSwipedListener(OnSwipeListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // only the top card swipes
        return makeMovementFlags(0, viewHolder.getLayoutPosition() == 0 ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.itemView.setOnTouchListener(null);
        if (mListener != null) {
            mListener.onSwiped(viewHolder, direction == ItemTouchHelper.LEFT ? 1 : 4);
            if (dataList.isEmpty()) {
                mListener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        float ratio = Math.max(-1f, Math.min(1f, threshold > 0 ? dX / threshold : 0f));
        viewHolder.itemView.setRotation(ratio * ROTATION_DEGREE);
        // the cards below move up one level as the top card goes (child count - 1 is the top card)
        int count = recyclerView.getChildCount();
        float gap = CardLayoutManager.transYGap(recyclerView);
        for (int i = 0; i < count - 1; i++) {
            View child = recyclerView.getChildAt(i);
            int depth = count - 1 - i;
            float from = Math.min(depth, CardLayoutManager.MAX_SHOW_COUNT - 1);
            float to = Math.min(depth - 1, CardLayoutManager.MAX_SHOW_COUNT - 1);
            float level = from - (from - to) * Math.abs(ratio);
            child.setScaleX(1 - CardLayoutManager.SCALE_GAP * level);
            child.setScaleY(1 - CardLayoutManager.SCALE_GAP * level);
            child.setTranslationY(gap * level);
        }
        if (mListener != null) {
            int direction = ratio < 0 ? ItemTouchHelper.LEFT : ratio > 0 ? ItemTouchHelper.RIGHT : 1;
            mListener.onSwiping(viewHolder, ratio, direction);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0f);
    }
}
