/*
 * Runs on the main thread and copies one position update into the shared surface state while
 * holding that state's lock. If lock-on-user is set it may recentre the map, then it requests a
 * repaint. Other writers of the state also synchronize on the same object.
 */
package app.surface;

/** Applies a position update to the surface state */
public final class PositionUpdateTask implements Runnable {

    public final PositionReceiver receiver;

    public final float positionX;

    public final float positionY;

    public final int floorLevel;

    public final int accuracy;

    public PositionUpdateTask(PositionReceiver receiver, float positionX, float positionY, int floorLevel, int accuracy) {
        this.receiver = receiver;
        this.positionX = positionX;
        this.positionY = positionY;
        this.floorLevel = floorLevel;
        this.accuracy = accuracy;
    }

    @Override
    public void run() {
        synchronized (receiver.locationListener.surfaceState) {
            receiver.locationListener.surfaceState.userPositionX = positionX;
            receiver.locationListener.surfaceState.userPositionY = positionY;
            // The reported z becomes the floor selected by the library, which overlays compare
            // with the displayed floor.
            receiver.locationListener.surfaceState.lastFloorLevelSelectedByLibrary = floorLevel;
            receiver.locationListener.surfaceState.accuracy = accuracy;

            if (receiver.locationListener.surfaceState.lockOnUserPosition) {
                Thread scrollThread = receiver.locationListener.surface.scrollThread;
                // A live scroll thread means a scroll is still running, so recentring waits for a
                // later update instead of starting another scroll.
                boolean scrolling = scrollThread != null && scrollThread.isAlive();

                if (!scrolling) {
                    receiver.locationListener.surface.scrollToCenterOnUser();
                }
            }

            receiver.locationListener.surface.updatePainter();
        }
    }
}
