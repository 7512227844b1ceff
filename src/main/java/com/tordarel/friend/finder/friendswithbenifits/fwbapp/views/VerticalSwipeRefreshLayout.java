/*
 * A pull-to-refresh layout that checks each gesture's direction before intercepting. Once a move
 * goes past the touch slop more sideways than up or down, the rest of that gesture is left to the
 * children; vertical gestures go on to SwipeRefreshLayout. A view set with setScrollUpChild
 * decides whether a pull may start, in place of the layout's own check.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that leaves horizontal drags to its children and asks the given scroll child
 * (setScrollUpChild) whether it can still scroll up before starting a pull.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontal;
    private View scrollUpChild;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollUpChild(View view) {
        scrollUpChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollUpChild != null) {
            // -1 asks about scrolling toward the top; true means the child is not at its top yet,
            // so no pull starts.
            return scrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Each gesture starts with its direction undecided.
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontal) {
                    // Once marked horizontal, the gesture stays with the children until it ends.
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 16 px, a move of dx 20 and dy 5 counts as horizontal; dx 20 and
                // dy 25 does not, and the parent's own handling goes on.
                if (dx > touchSlop && dx > dy) {
                    horizontal = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the flag when the gesture ends, so the next one starts undecided.
                horizontal = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
