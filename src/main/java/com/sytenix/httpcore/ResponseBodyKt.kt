package com.sytenix.httpcore

import java.io.File

/**
 * Writes this body to [file], reporting the total size (null when unknown) and the bytes read so
 * far after each buffer.
 */
internal fun Response.Body.downloadToFile(file: File, progress: (bytesTotal: Long?, bytesRead: Long) -> Unit) {
    val total = contentLength()
    var read = 0L
    byteStream().use { input ->
        file.outputStream().use { output ->
            val buffer = ByteArray(Response.Body.DOWNLOAD_BUFFER_SIZE_BYTES.toInt())
            while (true) {
                val count = input.read(buffer)
                if (count < 0) break
                output.write(buffer, 0, count)
                read += count
                progress(total, read)
            }
        }
    }
}
