/*
 * Converts a native KML geometry into the public wrapper class that matches its reported object
 * type, delegating each specialised kind to that subclass's factory. Only plain geometries are
 * built by the base wrapping factory.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLGeometry
import com.sytenix.internal.jni.CoreKMLGeometryObjectType
import com.sytenix.internal.jni.CoreKMLModel
import com.sytenix.internal.jni.CoreKMLMultiGeometry
import com.sytenix.internal.jni.CoreKMLMultiTrack
import com.sytenix.internal.jni.CoreKMLTrack
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The base factory builds plain KmlGeometry objects through the internal constructor.
 */
public open class KmlGeometryFactory : WrappingFactory<CoreKMLGeometry, KmlGeometry>(::KmlGeometry) {
    /**
     * A null input makes objectType null, which matches no branch and returns null. UNKNOWN and
     * any other unlisted value return null too.
     */
    override fun convertToPublic(coreObject: CoreKMLGeometry?): KmlGeometry? = when (coreObject?.objectType) {
        // The downcast relies on objectType reporting a model, and !! asserts that the subclass
        // factory gives a wrapper for a non-null input.
        CoreKMLGeometryObjectType.KMLMODEL -> KmlModel.Factory.convertToPublic(coreObject as CoreKMLModel)!!
        CoreKMLGeometryObjectType.KMLMULTIGEOMETRY -> KmlMultiGeometry.Factory.convertToPublic(coreObject as CoreKMLMultiGeometry)!!
        CoreKMLGeometryObjectType.KMLMULTITRACK -> KmlMultiTrack.Factory.convertToPublic(coreObject as CoreKMLMultiTrack)!!
        CoreKMLGeometryObjectType.KMLTRACK -> KmlTrack.Factory.convertToPublic(coreObject as CoreKMLTrack)!!
        // Only plain geometries reach the base factory, which wraps them without downcasting.
        CoreKMLGeometryObjectType.KMLGEOMETRY -> super.convertToPublic(coreObject)
        else -> null
    }
}
