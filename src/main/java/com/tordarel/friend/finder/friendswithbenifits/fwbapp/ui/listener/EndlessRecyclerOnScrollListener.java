/*
 * Calls onLoadMore when a list scroll comes to rest with its final item fully visible and the last
 * movement went toward the end. onScrolled records the direction of each movement, and
 * onScrollStateChanged reads that flag when the state becomes idle. Subclasses supply onLoadMore.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * 用来标记是否正在向上滑动
     */
    private boolean isSlidingUpward = false;

    /**
     * 滑动停止、最后一项完全可见且是向上滑动时，加载更多。
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The RecyclerView must use a LinearLayoutManager or a subclass of it; any other layout
        // manager fails this cast on the first state change.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // With an empty list the item count is 0 and nothing is visible, so both sides of the
        // comparison below are -1; the direction flag still blocks loading because no movement
        // happens.
        int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

        // All three conditions are needed: idle means the fling has ended, so the call happens
        // once per stop, and the direction check stops a downward scroll that ends at the bottom
        // from triggering a load.
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                (lastCompletelyVisibleItemPosition == linearLayoutManager.getItemCount() - 1) && isSlidingUpward) {
            onLoadMore();
        }
    }

    /**
     * 绑定到RecyclerView的RecyclerView.OnScrollListener会在RecyclerView滑动改变后的被调用。
     * 在这里我们通过它来判断用户的手势是向上还是向下滑动的
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A positive dy means the content moved toward later items. Only the last onScrolled call
        // before the scroll goes idle decides the flag, so a short reverse movement at the end
        // cancels the load.
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();

}
