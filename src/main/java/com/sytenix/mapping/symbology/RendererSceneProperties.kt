package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreRendererSceneProperties
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The properties of a renderer that apply in a 3D scene.
 */
public class RendererSceneProperties internal constructor(internal val coreRendererSceneProperties: CoreRendererSceneProperties) {

    internal object Factory : WrappingFactory<CoreRendererSceneProperties, RendererSceneProperties>(::RendererSceneProperties)
}
