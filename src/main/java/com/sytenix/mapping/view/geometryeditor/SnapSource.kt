package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreSnapSource

/**
 * A source of geometries that the [GeometryEditor] can snap to, such as a layer or a graphics overlay.
 */
public interface SnapSource

/**
 * Implements [SnapSource] over the core snap source of a layer or overlay.
 */
internal class SnapSourceImpl(internal val coreSnapSource: CoreSnapSource) : SnapSource
