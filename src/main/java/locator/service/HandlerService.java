/*
 * Base class for services that run their work on their own HandlerThread. start must come before
 * stop. start creates the thread and a Handler on its looper; stop quits and joins the thread,
 * then clears both fields.
 */
package locator.service;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class HandlerService {
    public static final Logger logger = LoggerFactory.getLogger(HandlerService.class.getSimpleName());
    public HandlerThread thread;
    public Handler handler;
    public File cacheDirectory;

    /**
     * Returns the named folder under cacheDirectory, creating it and any missing parents if it
     * does not exist. Returns null if creation fails.
     */
    public final File getSubdirectory(String subdirectoryName) {
        File subdirectory = new File(this.cacheDirectory, subdirectoryName);
        if (!subdirectory.exists() && !subdirectory.mkdirs()) {
            String str = "could not create directory at " + subdirectory.getAbsolutePath();
            logger.error(str);
            return null;
        }
        return subdirectory;
    }

    public final void start(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
        // A null directory is only logged. getSubdirectory then resolves names against the working
        // directory, as File does when the parent is null.
        if (this.cacheDirectory == null) {
            logger.debug("cacheDirectory not initialized");
        }
        this.thread = new HandlerThread(getClass().getName() + "-HandlerThread");
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    public void stop() {
        this.thread.quit();
        try {
            // join waits for the looper thread to finish. If the wait is interrupted, the
            // interruption is logged and the fields are cleared anyway.
            this.thread.join();
        } catch (InterruptedException e) {
            logger.error("Interruption while SDK was stopping");
        }
        this.thread = null;
        this.handler = null;
    }
}
