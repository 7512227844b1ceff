/*
 * Clips the image's drawing to a rounded rectangle, rebuilt on each draw from the view's current
 * size. The corner radius is chosen from the shorter side and the screen density.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView clipped round: small views (heads) as a circle, larger ones with 10dp corners. */
public class RoundImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float min = Math.min(getWidth(), getHeight());
        // At density 3, a 200 px view (not over 240) gets radius 100, a circle if it is square; a
        // 600 px view gets 30 px corners.
        float radius = min <= 80 * density ? min / 2f : 10 * density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and then restoring keeps the clip to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
