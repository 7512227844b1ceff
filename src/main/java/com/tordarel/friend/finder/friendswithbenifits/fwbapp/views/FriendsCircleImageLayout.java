/*
 * Lays out up to nine image views in a grid of square cells. setImageUrls rebuilds the children
 * and sets the column count that onMeasure and onLayout both read through cellSize. Each child is
 * a RoundImageView loaded with Glide. A tap passes the shown URL list and the tapped index to
 * BaseActivity.lookPullImg.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post (up to 9) in a grid: one picture at two thirds of the width, 2 or 4 in two
 * columns, otherwise three columns. A tap opens the image browser at that picture.
 */
public class FriendsCircleImageLayout extends ViewGroup {
    private final int gap;
    private int columns = 3;

    public FriendsCircleImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 4dp in pixels, e.g. density 2.5 gives 10.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageUrls(Context context, List<String> urls) {
        removeAllViews();
        // Takes a copy of at most the first nine URLs. The click listeners share this copy, so
        // later changes to urls do not reach them.
        final ArrayList<String> list = new ArrayList<>(urls.subList(0, Math.min(9, urls.size())));
        // 1 picture gives 1 column; 2 or 4 give 2 columns (a 2x2 square for four); 3 and 5 to 9
        // give 3. An empty list gives 3 columns and no children.
        columns = list.size() == 1 ? 1 : (list.size() == 2 || list.size() == 4) ? 2 : 3;
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            RoundImageView imageView = new RoundImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.lookPullImg(v, list, position);
                }
            });
            addView(imageView);
            Glide.with(context).load(list.get(i)).centerCrop().into(imageView);
        }
    }

    private int cellSize(int width) {
        // With width 300 and gap 10: one column gives 200, two give (300-10)/2 = 145, and three
        // give (300-20)/3 = 93.
        return columns == 1 ? width * 2 / 3 : (width - gap * (columns - 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rows round up: 5 pictures in 3 columns need 2 rows.
        int rows = (count + columns - 1) / columns;
        // The height is the rows of cells plus the gaps between them, e.g. 2 rows of 93 with gap
        // 10 give 196; with no children it is 0.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Turns the index into a grid place: child 4 in 3 columns sits at column 1, row 1, one
            // cell plus one gap in from each side.
            int left = (i % columns) * (cell + gap);
            int top = (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
