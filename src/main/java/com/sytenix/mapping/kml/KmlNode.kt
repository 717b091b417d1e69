package com.sytenix.mapping.kml

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import android.graphics.drawable.BitmapDrawable

import com.sytenix.Color
import com.sytenix.geometry.Envelope
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreIconUpdatedCallbackCallbackListener
import com.sytenix.internal.jni.CoreKMLNode
import com.sytenix.internal.jni.CoreRefreshStatusChangedCallbackCallbackListener
import com.sytenix.mapping.TimeExtent

import java.util.concurrent.CancellationException

/**
 * The base class from which all KML objects derive.
 */
public sealed class KmlNode(internal val coreKmlNode: CoreKMLNode) {

    /**
     * A human-readable text-based address.
     */
    public var address: String
        get() = coreKmlNode.address
        set(value) {
            coreKmlNode.address = value
        }

    /** The background color of the balloon description. */
    public val balloonBackgroundColor: Color
        get() = Color.Factory.convertToPublic(coreKmlNode.balloonBackgroundColor)!!

    /** Returns the content of the balloon description. */
    public val balloonContent: String
        get() = coreKmlNode.balloonContent

    /** The description of the feature. */
    public var description: String
        get() = coreKmlNode.description
        set(value) {
            coreKmlNode.description = value
        }

    /**
     * Holds the wrapper from the first non-null read. A null from the core is not stored, so later
     * reads ask the core again.
     */
    private var _extendedNonSchemaData: KmlNonSchemaData? = null
    /** The non-schema data type extended data contained in the feature. */
    public var extendedNonSchemaData: KmlNonSchemaData?
        get() = _extendedNonSchemaData
            ?: KmlNonSchemaData.Factory.convertToPublic(coreKmlNode.extendedNonSchemaData)?.also {
                _extendedNonSchemaData = it
            }
        set(value) {
            // The local field is written before the core, so the next read returns this exact
            // instance. Setting null clears both.
            _extendedNonSchemaData = value
            coreKmlNode.extendedNonSchemaData = value?.coreKmlNonSchemaData
        }

    private var _extendedSchemaData: MutableListImpl<KmlSchemaData>? = null
    /** The schema data type extended data contained in the feature. */
    public val extendedSchemaData: List<KmlSchemaData>
        get() = _extendedSchemaData
            ?: coreKmlNode.extendedSchemaData.convertToPublic<KmlSchemaData>().also {
                // Stored after the first read. Later changes to the core list are not picked up by
                // this getter.
                _extendedSchemaData = it
            }

    private var _extent: Envelope? = null
    /** The extent of the feature. */
    public val extent: Envelope
        get() = _extent
            ?: Envelope.Factory.convertToPublic(coreKmlNode.extent)!!.also {
                // Stored after the first read. Later reads return the same Envelope even if the
                // core extent changes.
                _extent = it
            }

    private var _highlightStyle: KmlStyle? = null
    /**
     * The KmlStyle to use when the feature is highlighted.
     */
    public var highlightStyle: KmlStyle?
        get() = _highlightStyle
            ?: KmlStyle.Factory.convertToPublic(coreKmlNode.highlightStyle)?.also {
                _highlightStyle = it
            }
        set(value) {
            _highlightStyle = value
            coreKmlNode.highlightStyle = value?.coreKmlStyle
        }

    /** Indicates whether the feature is highlighted. */
    public var isHighlighted: Boolean
        get() = coreKmlNode.isHighlighted
        set(value) {
            coreKmlNode.isHighlighted = value
        }


    /**
     * The identifier for the feature.
     */
    public var id: String
        get() = coreKmlNode.id
        set(value) {
            coreKmlNode.id = value
        }

    /**
     * The name of the feature.
     */
    public var name: String
        get() = coreKmlNode.name
        set(value) {
            coreKmlNode.name = value
        }

    /** The KML type of the node. Implementation details. */
    internal val objectType: KmlNodeType
        get() = KmlNodeType.Factory.convertToPublic(coreKmlNode.objectType)


    private var _parentNode: KmlNode? = null
    /**
     * Provides access to the parent node of this node.
     */
    public val parentNode: KmlNode?
        get() = _parentNode
            ?: Factory.convertToPublic(coreKmlNode.parentNode)?.also {
                // Stored once found. A null parent is not stored, so later reads query the core
                // again.
                _parentNode = it
            }


    /**
     * Seeded from the core's current status and error, so collectors get a real value before any
     * change callback fires.
     */
    private val _refreshStatus = MutableStateFlow(
        KmlRefreshStatus.Factory.convertToPublic(
            coreKmlNode.refreshStatus,
            coreKmlNode.refreshError?.convertToPublic()
        )
    )

    /**
     * The refresh status.
     */
    public val refreshStatus: StateFlow<KmlRefreshStatus> = _refreshStatus.asStateFlow()

    private val refreshStatusChangedEventCallbackListener = CoreRefreshStatusChangedCallbackCallbackListener {
        // Reads both the status and the error again on each callback. StateFlow skips the update
        // when the new value equals the current one.
        _refreshStatus.value = KmlRefreshStatus.Factory.convertToPublic(
            coreKmlNode.refreshStatus,
            coreKmlNode.refreshError?.convertToPublic()
        )
    }

    /**
     * A summary of the feature.
     */
    public var snippet: String
        get() = coreKmlNode.snippet
        set(value) {
            coreKmlNode.snippet = value
        }

    /**
     * The maximum number of lines of summary text that should be parsed by the consuming client.
     */
    public var snippetMaxLines: Int
        get() = coreKmlNode.snippetMaxLines
        set(value) {
            coreKmlNode.snippetMaxLines = value
        }

    private var _style: KmlStyle? = null

    /**
     * The KmlStyle to use for the feature.
     */
    public var style: KmlStyle?
        get() = _style
            ?: KmlStyle.Factory.convertToPublic(coreKmlNode.style)?.also {
                _style = it
            }
        set(value) {
            _style = value
            coreKmlNode.style = value?.coreKmlStyle
        }

    private var _timeExtent: TimeExtent? = null
    /**
     * The time extent of the feature.
     */
    public var timeExtent: TimeExtent?
        get() = _timeExtent
            ?: TimeExtent.Factory.convertToPublic(coreKmlNode.timeExtent)?.also {
                _timeExtent = it
            }
        set(value) {
            _timeExtent = value
            coreKmlNode.timeExtent = value?.coreTimeExtent
        }

    private var _uxIcon: BitmapDrawable? = null
    /**
     * The icon that is displayed in the table of contents or legend.
     */
    public val uxIcon: BitmapDrawable?
        get() = _uxIcon ?: coreKmlNode.uxIcon?.getBitmapDrawable()?.also {
            _uxIcon = it
        }

    /**
     * The color of the icon that is displayed in the table of contents or legend.
     */
    public val uxIconColor: Color
        get() = Color.Factory.convertToPublic(coreKmlNode.uxIconColor)!!

    /**
     * The index of the icon in the table of contents or legend.
     */
    public val uxIconId: Int
        get() = coreKmlNode.uxIconId

    private var _viewpoint: KmlViewpoint? = null
    /**
     * Specification of the viewpoint associated with the feature.
     */
    public var viewpoint: KmlViewpoint?
        get() = _viewpoint
            ?: KmlViewpoint.Factory.convertToPublic(coreKmlNode.viewpoint)?.also {
                _viewpoint = it
            }
        set(value) {
            _viewpoint = value
            coreKmlNode.viewpoint = value?.coreKmlViewpoint
        }

    /**
     * A property that determines whether the KmlNode is displayed.
     */
    public var isVisible: Boolean
        get() = coreKmlNode.isVisible
        set(value) {
            coreKmlNode.isVisible = value
        }

    /**
     * A [SharedFlow] that is emitted when the feature's icon is updated.
     */
    private val _iconUpdate = MutableSharedFlow<Unit>(
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * The buffer is Int.MAX_VALUE with DROP_OLDEST, so tryEmit never suspends or fails. With no
     * replay, an emission made while nothing is collecting is lost.
     */
    internal val iconUpdate: SharedFlow<Unit> = _iconUpdate.asSharedFlow()
    /**
     * Kept in a field so the listener lives as long as this node after it is handed to the core.
     */
    private val iconUpdateCallbackListener = CoreIconUpdatedCallbackCallbackListener {
        _iconUpdate.tryEmit(Unit)
    }

    /**
     * This block must stay below both listener declarations. Initializers run in source order, so
     * moving it up would hand the core uninitialized (null) listeners.
     */
    init {
        coreKmlNode.iconUpdateCallback = iconUpdateCallbackListener
        coreKmlNode.refreshStatusChangedEventCallback = refreshStatusChangedEventCallbackListener
    }

    /**
     * Saves the KmlNode to the local file system.
     *
     * @param filePath The path including the filename and extension.
     */
    public suspend fun saveAs(
        filePath: String
    ): Result<Unit> {
        val result = runCatching<Unit> {
            // The !! throws if the task cannot be converted. runCatching turns that into a failed
            // Result rather than letting it escape.
            CoreTaskWrapper.Factory.convertToPublic(coreKmlNode.saveAsAsync(filePath))!!.await()
        }
        // Cancellation is propagated rather than returned as a failure
        result.exceptionOrNull()?.let {
            // runCatching also catches cancellation. Rethrowing it lets the calling coroutine
            // cancel normally instead of getting a failed Result. Coroutine cancellation is a
            // subclass of this java.util.concurrent type, so the check matches it.
            if (it is CancellationException) throw it
        }
        return result
    }

    /**
     * Shared factory for turning core nodes into KmlNode wrappers, also used by parentNode.
     */
    internal object Factory : KmlNodeFactory()
}

/**
 * The node's native object as a generic CoreElement, made by CoreElement.fromKMLNode on every
 * access rather than stored.
 */
internal val KmlNode.coreElementForKmlNode: CoreElement
    get() = CoreElement.fromKMLNode(coreKmlNode)
