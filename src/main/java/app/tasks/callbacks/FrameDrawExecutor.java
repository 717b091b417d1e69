/*
 * Runs one task at the next draw of the activity's decor view; the same object is the Executor,
 * the draw listener and the Runnable that unregisters that listener. execute stores the task and
 * asks the decor view to redraw. onDraw runs the task and clears it. The listener is removed once
 * flag m of activity.Z reads true, or when nothing is pending and ten seconds have passed since
 * construction.
 */
package app.tasks.callbacks;

import A.P_2;

import T1.G_2;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import app.tasks.callbacks.j_2;

import java.util.concurrent.Executor;

public final class FrameDrawExecutor implements Executor, ViewTreeObserver.OnDrawListener, Runnable {
   public final j_2 activity;
   public boolean drawRequested;
   /**
    * 10000 ms on the uptime clock, which does not advance during deep sleep.
    */
   public final long deadlineMillis;
   public Runnable pendingTask;

   public FrameDrawExecutor(G_2 activity) {
      this.activity = activity;
      this.deadlineMillis = SystemClock.uptimeMillis() + 10000L;
      this.drawRequested = false;
   }

   @Override
   public void execute(Runnable task) {
      // Only the latest task is held, so a second call before a draw replaces the first and the
      // first never runs.
      this.pendingTask = task;
      View decorView = this.activity.getWindow().getDecorView();
      if(this.drawRequested) {
         // invalidate may only be called on the main thread; other threads must use
         // postInvalidate.
         if(Looper.myLooper() == Looper.getMainLooper()) {
            decorView.invalidate();
         } else {
            decorView.postInvalidate();
         }
      } else {
         decorView.postOnAnimation(new P_2(28, this));
      }
   }

   // Runs the pending task on draw and stops listening once the reporter is done or the deadline has passed.
   @Override
   public void onDraw() {
      Runnable task = this.pendingTask;
      if(task != null) {
         task.run();
         this.pendingTask = null;
         A.d_2 reporter = this.activity.Z;
         boolean finished;
         // The flag is read under the lock object x of activity.Z.
         synchronized(reporter.x) {
            finished = reporter.m;
         }
         if(finished) {
            this.drawRequested = false;
            // Removal is posted rather than done here, because a ViewTreeObserver refuses to
            // remove a draw listener while it is dispatching onDraw.
            this.activity.getWindow().getDecorView().post(this);
         }
      } else if(SystemClock.uptimeMillis() > this.deadlineMillis) {
         this.drawRequested = false;
         this.activity.getWindow().getDecorView().post(this);
      }
   }

   @Override
   public void run() {
      this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
   }
}
