package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreElement

/**
 * For internal use only.
 *
 */
public val GenerateGeodatabaseParameters.coreElementForGenerateGeodatabaseParameters: CoreElement
    get() = CoreElement.fromGenerateGeodatabaseParameters(coreGenerateGeodatabaseParameters)
