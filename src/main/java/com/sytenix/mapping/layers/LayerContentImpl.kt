/*
 * Wraps a native layer-content object in the public LayerContent interface by forwarding each
 * property and call to it. The sublayer list is wrapped in an observable flow on first read and
 * kept in a private field. Legend fetching turns the native task into a suspend call that returns
 * a Result.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreLayerContent
import com.sytenix.mapping.layers.LegendInfo
import kotlinx.coroutines.flow.StateFlow
import com.sytenix.internal.collections.toPublicList
import java.util.concurrent.CancellationException

/**
 * An internal implementation for [LayerContent]
 */
internal class LayerContentImpl(internal val coreLayerContent: CoreLayerContent) : LayerContent {

    override fun isVisibleAtScale(scale: Double): Boolean {
        return coreLayerContent.isVisibleAtScale(scale)
    }

    override var isVisible: Boolean
        get() = coreLayerContent.isVisible
        set(value) {
            coreLayerContent.isVisible = value
        }

    private var _subLayerContents: StateFlow<List<LayerContent>>? = null
    /**
     * The first read builds the flow and caches it, so later reads return the same flow object.
     */
    override val subLayerContents: StateFlow<List<LayerContent>> get() = _subLayerContents ?: ObservableListFlow<LayerContent>(coreLayerContent.subLayerContents).also {
        _subLayerContents = it
    }

    override val name: String get() = coreLayerContent.name

    override var showInLegend: Boolean
        get() = coreLayerContent.getShowInLegend()
        set(value) {
            coreLayerContent.setShowInLegend(value)
        }

    override val canChangeVisibility: Boolean get() = coreLayerContent.canChangeVisibility

    override suspend fun fetchLegendInfos(): Result<List<LegendInfo>> {
        return try {
            // If the task conversion yields null, the !! throws, and the catch below returns that
            // as a failure.
            val legendInfo: List<LegendInfo> = CoreTaskWrapper.Factory.convertToPublic(coreLayerContent.fetchLegendInfos())!!
                .await { coreElement: CoreElement -> coreElement.toPublicList() }
            Result.success(legendInfo)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

}
