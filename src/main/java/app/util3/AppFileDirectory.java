package app.util3;

import java.io.File;

/**
 * The app's files directory, kept by whichever component looked it up last.
 */
public final class AppFileDirectory {
    public static File filesDir;
}
