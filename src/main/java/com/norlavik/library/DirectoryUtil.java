/*
 * Returns a named directory under the app's private files directory, creating it with any missing
 * parents, and throws IllegalStateException if it cannot be made.
 */
package com.norlavik.library;

import android.content.Context;

import java.io.File;

import app.camera.StringBuilderUtil;

public final class DirectoryUtil {
    public static File createDirectory(Context context, String dirName) {
        File parent = context.getFilesDir();
        File f = new File(parent, dirName);
        if (f.exists() || f.mkdirs()) {
            return f;
        }
        throw new IllegalStateException(StringBuilderUtil.concat("Cannot create directory ", dirName));
    }
}
