package com.sytenix.mapping.featureforms

import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils
import android.util.Size
import com.sytenix.ArcGISEnvironment
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.data.Attachment
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreFormAttachment
import com.sytenix.internal.wrapping.WrapperCachingFactory
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Represents an attachment in a feature form with a name, type, content type and size
 * and provides access to an image of the attachment.
 *
 * @see FormAttachmentType
 */
public class FormAttachment internal constructor(
    internal val coreFormAttachment: CoreFormAttachment,
    addToCache: Boolean
) : Loadable by LoadableImplWithCore(coreFormAttachment) {

    // lazily cached attachment
    private var _attachment: Attachment? = null

    init {
        // Registers this wrapper only when asked, so later lookups through Factory for the same
        // core attachment return this instance instead of creating a new one.
        if (addToCache) Factory.cache(coreFormAttachment, this)
    }

    /**
     * The name of the attachment.
     */
    public var name: String
        get() = coreFormAttachment.name
        set(value) {
            coreFormAttachment.name = value
        }

    /**
     * The size of the attachment.
     */
    public val size: Long
        get() = coreFormAttachment.size

    /**
     * The [FormAttachmentType] of the attachment.
     */
    public val type: FormAttachmentType
        get() = FormAttachmentType.Factory.convertToPublic(coreFormAttachment.type)

    /**
     * The underlying [Attachment] for this [FormAttachment].
     */
    public val attachment: Attachment
        get() = _attachment ?: Attachment.Factory.convertToPublic(coreFormAttachment.attachment)!!.also {
            // Caches the converted Attachment so every read returns the same instance. The first
            // read asserts non-null, so a null conversion throws here.
            _attachment = it
        }

    /**
     * Whether the attachment is local or remote.
     */
    public val isLocal: Boolean
        get() = coreFormAttachment.isLocal

    /**
     * The path to the local data file for this attachment.
     */
    public val filePath: String?
        get() = coreFormAttachment.filePath

    /**
     * The content type of the attachment.
     */
    public val contentType: String
        get() = coreFormAttachment.contentType

    /**
     * Creates a thumbnail image with the provided [width] and [height] for the attachment.
     * The result is a failure if the attachment is not of type Image or is not loaded.
     */
    public suspend fun createThumbnail(width: Int, height: Int): Result<BitmapDrawable> {
        val result: Result<BitmapDrawable> = runCatching {
            require(type is FormAttachmentType.Image) {
                "FormAttachment cannot create a thumbnail unless it is of type Image"
            }
            // A null file path counts as not loaded. error() throws IllegalStateException, which
            // runCatching turns into a failed Result.
            val localPath = filePath
                ?: error("FormAttachment must be loaded to create a thumbnail")
            val file = File(localPath)
            val size = Size(width, height)
            // The null argument passes no CancellationSignal, so the decode cannot be interrupted
            // once started.
            val thumbnailBitmap = ThumbnailUtils.createImageThumbnail(file, size, null)
            // Without an application context, the resource-less constructor is used, so the
            // drawable's density is not taken from the app's resources.
            val resources = ArcGISEnvironment.applicationContext?.resources
            if (resources != null) BitmapDrawable(resources, thumbnailBitmap)
            else BitmapDrawable(thumbnailBitmap)
        }
        // cancellation is propagated instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    private suspend fun createThumbnailUsingCore(width: Int, height: Int): Result<BitmapDrawable> {
        val result: Result<BitmapDrawable> = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreFormAttachment.createThumbnailAsync(width, height))!!
                .await { coreElement: CoreElement -> coreElement.valueAsImage.getBitmapDrawable()!! }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Creates an image for the full size attachment.
     */
    public suspend fun createFullImage(): Result<BitmapDrawable> {
        val result: Result<BitmapDrawable> = runCatching {
            // A null task wrapper throws through the assertion and comes back as a failed Result,
            // not an uncaught exception.
            CoreTaskWrapper.Factory.convertToPublic(coreFormAttachment.createFullImageAsync())!!
                .await { coreElement: CoreElement -> coreElement.valueAsImage.getBitmapDrawable()!! }
        }
        // runCatching would otherwise capture coroutine cancellation as an ordinary failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Wrappers are cached per core attachment, so the same core object maps to one FormAttachment.
     */
    public object Factory : WrapperCachingFactory<CoreFormAttachment, FormAttachment>(::FormAttachment)
}
