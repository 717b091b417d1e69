/*
 * Drives horizontal swipe-to-dismiss dragging for a SwipeDismissBehavior. It decides which pointer
 * may capture the view, limits motion to the permitted side, fades the view as it moves, and on
 * release settles it either one width away or back to its start. originX, recorded at capture, is
 * the reference for clamping, fading and the dismiss decision. activePointerId holds the capturing
 * pointer until release sets it back to -1.
 */
package app.swipe;

import app.view.ViewSupport;

import app.futures.TaskRunnable;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import app.util3.DragCallback;

public final class SwipeDismissDragCallback extends DragCallback {
    /**
     * -1 means no pointer holds the view.
     */
    public int activePointerId;
    /**
     * The view's left edge at capture.
     */
    public int originX;

    public final SwipeDismissBehavior behavior;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final int clampHorizontal(View view, int left) {
        int min;
        int max;
        // loads the view helper's shared state before the layout direction is read
        WeakHashMap viewMap = ViewSupport.viewMap;
        boolean rtl = view.getLayoutDirection() == 1;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // Direction 0 allows movement only toward the end edge (right in left-to-right, left in
        // right-to-left), 1 only toward the start edge, and any other value either way by up to
        // one width. Example: originX 0, width 300, direction 0, left-to-right; a left of -50
        // clamps to 0 and 400 clamps to 300.
        int direction = swipeDismissBehavior.swipeDirection;
        if (direction != 0) {
            if (direction != 1) {
                min = this.originX - view.getWidth();
                max = this.originX + view.getWidth();
            } else if (!rtl) {
                min = this.originX - view.getWidth();
                max = this.originX;
            } else {
                min = this.originX;
                max = this.originX + view.getWidth();
            }
        } else if (rtl) {
            min = this.originX - view.getWidth();
            max = this.originX;
        } else {
            min = this.originX;
            max = this.originX + view.getWidth();
        }
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int clampVertical(View view, int top) {
        // Returns the current top, so the view never moves vertically.
        return view.getTop();
    }

    @Override
    public final int getHorizontalRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.originX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            // The behavior's flag is true only while the request runs, so code reached from it can
            // tell that the request comes from this drag.
            this.behavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            this.behavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void onStateChanged(int state) {
        this.behavior.getClass();
    }

    @Override
    public final void onPositionChanged(View view, int left, int top) {
        // Example: width 200 with start 0.1 and end 0.6 gives 20 and 120, and an offset of 70
        // gives alpha 1 - 50/100 = 0.5.
        float startDistance = ((float) view.getWidth()) * this.behavior.alphaStartSwipeDistance;
        float endDistance = ((float) view.getWidth()) * this.behavior.alphaEndSwipeDistance;
        float position = (float) left;
        float abs = (float) Math.abs(position - ((float) this.originX));
        if (abs <= startDistance) {
            view.setAlpha(1.0f);
        } else if (abs >= endDistance) {
            view.setAlpha(0.0f);
        } else {
            // This branch runs only when start < abs < end, so its divisor is positive.
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((abs - startDistance) / (endDistance - startDistance))), 1.0f));
        }
    }

    @Override
    public final void onReleased(View view, float xVelocity, float yVelocity) {
        int targetLeft;
        boolean towardSwipe;
        boolean shouldDismiss;
        this.activePointerId = -1;
        int width = view.getWidth();
        boolean dismiss = true;
        // A fling decides by direction alone and ignores distance. Direction 2 dismisses on any
        // nonzero velocity, 0 needs velocity toward the end edge, 1 needs velocity toward the
        // start edge, and any other value never dismisses.
        if (xVelocity != 0.0f) {
            WeakHashMap viewMap = ViewSupport.viewMap;
            boolean rtl = view.getLayoutDirection() == 1;
            int direction = this.behavior.swipeDirection;
            if (direction == 2) {
                shouldDismiss = true;
            } else if (direction == 0) {
                if (rtl) {
                    towardSwipe = xVelocity < 0.0f;
                } else {
                    towardSwipe = xVelocity > 0.0f;
                }
                shouldDismiss = towardSwipe;
            } else if (direction != 1) {
                shouldDismiss = false;
            } else {
                if (rtl) {
                    towardSwipe = xVelocity > 0.0f;
                } else {
                    towardSwipe = xVelocity < 0.0f;
                }
                shouldDismiss = towardSwipe;
            }
        } else {
            // Without velocity, distance decides: width 300 with threshold 0.5 needs an offset of
            // at least 150, so 160 dismisses and 140 returns.
            shouldDismiss = Math.abs(view.getLeft() - this.originX) >= Math.round(((float) view.getWidth()) * this.behavior.dragDismissThreshold);
        }
        if (shouldDismiss) {
            // The view moves one full width to the left if it was flung left or already sits left
            // of its origin, otherwise one width to the right.
            targetLeft = xVelocity < 0.0f || view.getLeft() < this.originX ? this.originX - width : this.originX + width;
        } else {
            targetLeft = this.originX;
            dismiss = false;
        }
        // The runnable is posted while settling continues, or to finish a dismiss when settling
        // ends at once; otherwise nothing is posted here.
        if (this.behavior.viewDragHelper.settleCapturedViewAt(targetLeft, view.getTop()) || dismiss) {
            TaskRunnable taskRunnable = new TaskRunnable(this.behavior, view, dismiss);
            WeakHashMap viewMap = ViewSupport.viewMap;
            view.postOnAnimation(taskRunnable);
        }
    }

    @Override
    public final boolean tryCapture(View view, int pointerId) {
        // Only a free slot or the same pointer may capture, and the behavior then decides whether
        // this view can be swiped.
        return this.activePointerId == -1 || this.activePointerId == pointerId ? this.behavior.canSwipeDismissView(view) : false;
    }
}
