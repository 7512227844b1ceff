package com.tordarel.friend.finder.friendswithbenifits.fwbapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/** A NestedScrollView (its lists stand at their full height inside it) that tells its listener when it reaches the top or the bottom. */
public class CustomScrollView extends NestedScrollView {
    private ScrollViewListener listener;

    public interface ScrollViewListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        if (t == 0) {
            listener.onScrolledToTop();
        } else if (t + getHeight() >= child.getMeasuredHeight()) {
            listener.onScrolledToBottom();
        }
    }
}
