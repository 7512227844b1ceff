// Stands in for ParallaxBackLayout's widget: wraps an activity's window content; a drag from the left edge slides it away and finishes the activity.
package com.github.anzewei.parallaxbacklayout.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.anzewei.parallaxbacklayout.ParallaxHelper;

/**
 * Only a drag from the left edge and the parallax backdrop are handled in this stub, and the edge
 * zone is fixed at 24dp. The library's widget also offers other edges and other layout styles.
 */
public class ParallaxBackLayout extends FrameLayout {
    private final Activity activity;
    private final int edgeSize;
    private final int touchSlop;
    private final float minFlingVelocity;
    private View content;
    private Activity previous;
    private VelocityTracker tracker;
    private ValueAnimator animator;
    private float downX, downY, offset;
    private boolean tracking, dragging, finishing;

    public ParallaxBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        edgeSize = (int) (24 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        minFlingVelocity = 1000 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    // moves the window's content root into this layout
    public void attachToActivity() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // slides the content out over duration ms (0: at once) and finishes the activity; false if already finishing
    public boolean scrollToFinishActivity(int duration) {
        if (finishing || activity.isFinishing()) return false;
        finishing = true;
        previous = ParallaxHelper.getPreviousActivity(activity);
        animateTo(getWidth(), duration);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                previous = ParallaxHelper.getPreviousActivity(activity);
                tracking = !finishing && previous != null && ev.getX() < edgeSize;
                dragging = false;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    downX = ev.getX() - offset;
                    if (animator != null) animator.cancel();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            onInterceptTouchEvent(ev);
            if (!dragging) return tracking;
        }
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(Math.max(0, ev.getX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                float vx = tracker.getXVelocity();
                tracker.recycle();
                tracker = null;
                dragging = tracking = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && (offset > getWidth() / 3f || vx > minFlingVelocity)) {
                    scrollToFinishActivity(250);
                } else {
                    animateTo(0, 200);
                }
                break;
        }
        return true;
    }

    private void animateTo(final float target, int duration) {
        if (animator != null) animator.cancel();
        if (duration <= 0) {
            setOffset(target);
            onSettled();
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Float) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (!cancelled) onSettled();
            }
        });
        animator.start();
    }

    private void onSettled() {
        if (finishing) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    private void setOffset(float value) {
        offset = value;
        if (content != null) content.setTranslationX(value);
        invalidate();
    }

    // parallax: the previous activity shows through the uncovered strip, shifted by a third of the way left to go
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (offset > 0 && previous != null && !previous.isDestroyed()) {
            canvas.save();
            canvas.clipRect(0, 0, offset, getHeight());
            canvas.translate((offset - getWidth()) / 3f, 0);
            previous.getWindow().getDecorView().draw(canvas);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }
}
