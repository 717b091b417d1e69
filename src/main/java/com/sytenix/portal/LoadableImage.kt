package com.sytenix.portal

import android.graphics.drawable.BitmapDrawable
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CoreLoadableImage
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An image used to display loadable information to users.
 * This object can also be explicitly constructed directly using the LoadableImage(String) constructor,
 * or the associated createWithImage function.
 *
 *
 * Access the uri on this object can be used to construct an Image when it is needed.
 */
public class LoadableImage internal constructor(
    internal val coreLoadableImage: CoreLoadableImage
) : Loadable by LoadableImplWithCore(coreLoadableImage) {

    private var _image: BitmapDrawable? = null
    public val image: BitmapDrawable?
        get() {
            // A null result is not cached, so each access asks the core again until an image is
            // available, such as after loading.
            if (_image == null) {
                _image = coreLoadableImage.image?.getBitmapDrawable()
            }
            return _image
        }

    private var _uri: String? = null
    public val uri: String?
        get() {
            if (_uri == null) {
                _uri = coreLoadableImage.uri
            }
            return _uri
        }

    /**
     * Creates a loadable image from the given uri.
     */
    public constructor(uri: String) : this(CoreLoadableImage(uri)) {
        // Seeding the cache means `uri` returns the given string without querying the core object.
        _uri = uri
    }

    public companion object {
        public fun createWithImage(image: BitmapDrawable): LoadableImage {
            return LoadableImage(CoreLoadableImage(image.getCoreImage())).apply {
                // Seeding the cache means `image` returns this same drawable instead of converting
                // the core image back.
                _image = image
            }
        }
    }

    public object Factory : WrappingFactory<CoreLoadableImage, LoadableImage>(::LoadableImage)
}
