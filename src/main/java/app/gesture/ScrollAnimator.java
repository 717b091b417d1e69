/*
 * Thread that slides the map offset from the start to the target along a straight line. Each step
 * goes through the state's adjustMapPosition and is followed by a painter update and a 16 ms
 * sleep. An interrupt stops the slide where it is.
 */
package app.gesture;

import com.norlavik.surface.library.IndoorsSurface;

/**
 * Moves the map offset from the start to the target in even steps over about a quarter second.
 */
public final class ScrollAnimator extends Thread {
    public static final int STEPS = 16;

    public final IndoorsSurface surface;
    public final int startX;
    public final int startY;
    public final float targetX;
    public final float targetY;

    public ScrollAnimator(IndoorsSurface surface, int startX, int startY, float targetX, float targetY) {
        super("ScrollAnimator");
        this.surface = surface;
        this.startX = startX;
        this.startY = startY;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public void run() {
        for (int i = 1; i <= STEPS && !isInterrupted(); i++) {
            // t runs from 1/16 to 1, so the last step lands on the target; a start of 0 and a
            // target of 160 give 10, 20 … 160.
            float t = i / (float) STEPS;
            // The int casts drop the fraction, rounding toward zero.
            surface.surfaceState.adjustMapPosition((int) (startX + (targetX - startX) * t), (int) (startY + (targetY - startY) * t));
            surface.updatePainter();
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                // An interrupt during the sleep leaves the offset at the last step.
                return;
            }
        }
    }
}
