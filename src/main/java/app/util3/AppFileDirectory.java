package app.util3;

import java.io.File;

/**
 * The app's files directory, kept by whoever reads it first from a Context.
 */
public abstract class AppFileDirectory {
    public static File filesDir;
    public static File directory;
}
