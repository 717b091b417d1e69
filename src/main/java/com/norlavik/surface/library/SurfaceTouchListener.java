/*
 * Turns raw touches on the surface into click and long-click callbacks, and never consumes the
 * event. ACTION_DOWN records the press point and time and schedules the shared LongClickDispatcher
 * one second later. Moving past the touch slop, a second pointer, or lifting clears downTime,
 * which cancels the pending long click. A lift within 300 ms of the press notifies click listeners
 * with the map coordinate under the finger.
 */
package com.norlavik.surface.library;

import android.content.res.Resources;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SurfaceTouchListener implements View.OnTouchListener {

	private static final long LONG_CLICK_DURATION_MS = 1000;

	private static final long CLICK_WINDOW_MS = 300;

	public final IndoorsSurface surface;

	public final Handler handler;

	public float downY;

	public float downX;

	public long downTime;

	public final int touchSlop;

	public final LongClickDispatcher longPressTask;

	public SurfaceTouchListener(IndoorsSurface surface) {
		this.surface = surface;
		handler = new Handler();
		// Ten density-independent pixels rounded to device pixels; for example, density 1.5 gives
		// (int) 15.5 = 15.
		touchSlop = (int) (Resources.getSystem().getDisplayMetrics().density * 10 + 0.5f);
		longPressTask = new LongClickDispatcher(this);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// disable gestures if no tile was loaded
		if (surface.surfaceState.currentTiles == null) {
			return false;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			// The event time uses the uptime clock, the same clock that postAtTime and the
			// SystemClock check on lift use.
			downTime = event.getEventTime();

			// Drops a long click still queued from an earlier press, so at most one is pending.
			handler.removeCallbacks(longPressTask);
			handler.postAtTime(longPressTask, downTime + LONG_CLICK_DURATION_MS);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

			if (surface.interactionEnabled) {
				surface.interactionCallback.onUserInteraction(surface.surfaceState);
			}
			
			// Either axis exceeding the slop is enough, so a purely horizontal or vertical drag also
			// cancels the long click.
			if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
				downTime = 0;
			}

		} else if ((event.getAction() & MotionEvent.ACTION_POINTER_DOWN) == MotionEvent.ACTION_POINTER_DOWN) {
			downTime = 0;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			// After a long click or a slop-exceeding move, downTime is zero, so the difference is
			// the whole uptime and no click fires.
			if (SystemClock.uptimeMillis() - downTime <= CLICK_WINDOW_MS) {

				if (surface.clickListeners.size() > 0) {
					for (IndoorsSurface.OnSurfaceClickListener clickListener : (CopyOnWriteArrayList<IndoorsSurface.OnSurfaceClickListener>) surface.clickListeners) {
						clickListener.onClick(IndoorsSurface.screenToCoordinate(surface, event.getX(), event.getY()));
					}
				}
			}

			downTime = 0;
		}

		return false;
	}
	
}
