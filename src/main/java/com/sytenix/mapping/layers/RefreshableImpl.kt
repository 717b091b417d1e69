package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreLayer

/**
 * The [Refreshable] part of a layer, delegated to by the layers that are refreshable.
 */
internal class RefreshableImpl(internal val coreLayer: CoreLayer) : Refreshable
