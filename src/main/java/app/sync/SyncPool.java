/*
 * Makes an ObjectPool built with 12 usable from several threads by running each acquire, release
 * and releaseChecked while holding one lock object.
 */
package app.sync;

public final class SyncPool extends ObjectPool {
    /**
     * The lock is public, so outside code that synchronizes on it is serialized with the pool's
     * operations.
     */
    public final Object lock = new Object();

    public SyncPool() {
        super(12);
    }

    @Override
    public final Object acquire() {
        Object instance;
        synchronized (this.lock) {
            instance = super.acquire();
        }
        return instance;
    }

    @Override
    public final void release(Object instance) {
        synchronized (this.lock) {
            super.release(instance);
        }
    }

    @Override
    public final boolean releaseChecked(Object instance) {
        synchronized (this.lock) {
            boolean released = super.releaseChecked(instance);
            return released;
        }
    }
}
