package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreScene
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A scene: the 3D counterpart of [ArcGISMap], shown in a SceneView.
 */
public class ArcGISScene internal constructor(internal val coreScene: CoreScene, addToCache: Boolean) :
    GeoModel(coreScene) {

    init {
        // Public constructors pass true, so the new wrapper is registered with Factory under its
        // core scene.
        if (addToCache) {
            ArcGISScene.Factory.cache(coreScene, this)
        }
    }

    /**
     * Creates an empty scene.
     */
    public constructor() : this(CoreScene(), true)

    override fun clone(): ArcGISScene = ArcGISScene.Factory.convertToPublic(coreScene.clone())!!

    public object Factory : WrapperCachingFactory<CoreScene, ArcGISScene>(::ArcGISScene)
}

/**
 * The internal [CoreElement] for this [ArcGISScene].
 */
internal val ArcGISScene.coreElementForArcGISScene: CoreElement
    get() = CoreElement.fromScene(coreScene)
