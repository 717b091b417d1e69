/*
 * Turns a core renderer into the public Renderer subclass that matches the type the core object
 * reports. convertToPublic reads objectType, casts to the matching core class and hands off to
 * that subclass's own Factory; Renderer.Factory inherits this class, so fromJsonOrNull and the
 * other generic renderer conversions go through it.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreClassBreaksRenderer
import com.sytenix.internal.jni.CoreDictionaryRenderer
import com.sytenix.internal.jni.CoreHeatmapRenderer
import com.sytenix.internal.jni.CoreRenderer
import com.sytenix.internal.jni.CoreRendererType
import com.sytenix.internal.jni.CoreSimpleRenderer
import com.sytenix.internal.jni.CoreUniqueValueRenderer
import com.sytenix.internal.jni.CoreUnsupportedRenderer
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Base factory which produces Renderer objects.
 */

internal open class RendererFactory : ArcGISFactory<CoreRenderer, Renderer>() {
  /**
   * A null core object yields null, and so does a type outside the six handled here, rather than
   * throwing.
   */
  override fun convertToPublic(coreObject: CoreRenderer?): Renderer? = when {
    coreObject != null -> when (coreObject.objectType) {
      // The cast relies on objectType agreeing with the core object's class; the !! asserts that
      // the subclass factory returns a wrapper for non-null input.
      CoreRendererType.CLASSBREAKSRENDERER -> ClassBreaksRenderer.Factory.convertToPublic(coreObject as CoreClassBreaksRenderer)!!
      CoreRendererType.DICTIONARYRENDERER -> DictionaryRenderer.Factory.convertToPublic(coreObject as CoreDictionaryRenderer)!!
      CoreRendererType.HEATMAPRENDERER -> HeatmapRenderer.Factory.convertToPublic(coreObject as CoreHeatmapRenderer)!!
      CoreRendererType.SIMPLERENDERER -> SimpleRenderer.Factory.convertToPublic(coreObject as CoreSimpleRenderer)!!
      CoreRendererType.UNIQUEVALUERENDERER -> UniqueValueRenderer.Factory.convertToPublic(coreObject as CoreUniqueValueRenderer)!!
      CoreRendererType.UNSUPPORTEDRENDERER -> UnsupportedRenderer.Factory.convertToPublic(coreObject as CoreUnsupportedRenderer)!!
      else -> null
    }
    else -> null
  }
}
