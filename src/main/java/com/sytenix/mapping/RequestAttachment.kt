/*
 * Wraps a core request attachment and exposes its content type, data, encoded data, file name and
 * parameter name. Each property except the binary data reads the core object on every access. The
 * nested Factory builds instances from core objects by handing the internal constructor to
 * WrappingFactory.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreRequestAttachment
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An attachment that can be added to a request.
 */
public class RequestAttachment internal constructor(internal val coreRequestAttachment: CoreRequestAttachment) {

    /**
     * The content type.
     */
    internal val contentType: String
        get() = coreRequestAttachment.contentType

    /**
     * Cache for the byte array. It stays null until data is first read, and also stays null while
     * the core attachment has no data.
     */
    private var _data: ByteArray? = null
    /**
     * The binary data, read from the core attachment on first access.
     */
    internal val data: ByteArray? get() {
        if (_data == null) {
            // When the core returns no data, the cache stays null, so the core is queried again on
            // the next access.
            _data = coreRequestAttachment.data?.byteArray
        }
        return _data
    }

    /**
     * The encoded string containing the data.
     */
    public val encodedData: String get() = coreRequestAttachment.encodedData

    /**
     * The name of the file.
     */
    internal val fileName: String get() = coreRequestAttachment.fileName

    /**
     * The parameter name.
     */
    internal val parameterName: String get() = coreRequestAttachment.parameterName

    public object Factory: WrappingFactory<CoreRequestAttachment, RequestAttachment>(
        ::RequestAttachment
    )
}
