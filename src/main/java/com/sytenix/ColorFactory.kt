/*
 * Turns core color objects into public Color values, giving a Color only for RGB-typed core colors
 * and null otherwise.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreColor
import com.sytenix.internal.jni.CoreColorType
import com.sytenix.internal.wrapping.ArcGISFactory

public open class ColorFactory : ArcGISFactory<CoreColor, Color>() {
    override fun convertToPublic(coreObject: CoreColor?): Color? {
        if (coreObject == null) return null
        // Core colors of any other type map to null, just as a null input does.
        return if (coreObject.objectType == CoreColorType.RGBCOLOR) Color(coreObject) else null
    }
}
