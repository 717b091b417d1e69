/*
 * Maps a portal URI to its store directory under the app's LocalStore folder, creating that folder
 * on first use.
 */
package app.upload

import android.content.Context
import android.net.Uri
import java.io.File
import java.net.URLEncoder

class StoreLocator(
    private val context: Context
) {
    fun storeDirectory(): File =
        File("${context.dataDir.path}/LocalStore").let { file ->
            if (!file.exists()) {
                file.mkdir().let { file }
            } else file
        }

    fun toStorePath(path: String): String =
        Uri.withAppendedPath(Uri.fromFile(storeDirectory()), path)
            .let { uri -> uri.encodedPath ?: uri.toString()}

    fun locate(portalUri: String): StoreLocation {
        // URL-encoding turns slashes and colons into percent escapes, so each portal gets one flat
        // directory name. The appended segment counts as already encoded, so encodedPath keeps
        // those escapes.
        val encodedPath = toStorePath(URLEncoder.encode(portalUri, "utf-8"))

        return StoreLocation(
            directoryPath = encodedPath,
            portalUri = portalUri
        )
    }
}
