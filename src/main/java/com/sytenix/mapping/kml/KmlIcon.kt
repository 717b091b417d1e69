package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLIcon
import com.sytenix.internal.wrapping.WrappingFactory

/** A kml icon describing a picture or style used for geographic elements such as placemarks and ground overlays.
 */
public class KmlIcon(internal val coreKmlIcon: CoreKMLIcon) {

    /**
     * Creates an instance of [KmlIcon] marker based on a uri.
     *
     * @param uri the uri of the marker as a string. The uri (i.e.: url or file path) must be valid images.
     * Supported image types are: GIF (*.gif), JPEG (*.jpg), PNG (*.png), TIF (*.tif) and uncompressed BMP (*.bmp).
     */
    public constructor(uri: String) : this(coreKmlIcon = CoreKMLIcon(uri))

    /**
     * Time in milliseconds between icon refreshes.
     */
    public var refreshInterval: Long
        get() = coreKmlIcon.refreshInterval
        set(value) {
            // The value is in milliseconds and is passed to the core object unchanged.
            coreKmlIcon.refreshInterval = value
        }

    /**
     * How to refresh the icon.
     */
    public var refreshMode: KmlRefreshMode
        get() = KmlRefreshMode.Factory.convertToPublic(coreKmlIcon.refreshMode)
        set(value) {
            // Stores the core counterpart of the public mode. Reading converts it back through
            // KmlRefreshMode.Factory.
            coreKmlIcon.refreshMode = value.coreKmlRefreshMode
        }

    /**
     * The uri of the icon.
     */
    public val uri: String
        get() {
            // The uri is read from the core object on every access. It can only be set through the
            // constructor.
            return coreKmlIcon.uri
        }

    /**
     * The view refresh mode.
     */
    public var viewRefreshMode: KmlViewRefreshMode
        get() = KmlViewRefreshMode.Factory.convertToPublic(coreKmlIcon.viewRefreshMode)
        set(value) {
            coreKmlIcon.viewRefreshMode = value.coreKmlViewRefreshMode
        }

    /**
     * The time in milliseconds between view refreshes.
     */
    public var viewRefreshTime: Long
        get() = coreKmlIcon.viewRefreshTime
        set(value) {
            coreKmlIcon.viewRefreshTime = value
        }

    /**
     * Builds a KmlIcon around an existing core icon, using the public primary constructor as
     * creator.
     */
    public object Factory : WrappingFactory<CoreKMLIcon, KmlIcon>(creator = ::KmlIcon)
}
