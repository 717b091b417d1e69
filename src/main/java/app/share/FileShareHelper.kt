package app.share

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object FileShareHelper {
    /**
     * A content URI for a file under the provider's paths, e.g. a log file to attach to a mail.
     */
    fun uriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
