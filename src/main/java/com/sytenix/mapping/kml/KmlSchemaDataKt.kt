@file:JvmName("KmlSchemaDataKt")

package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreElement

/**
 * Extension property to obtain the [CoreElement] in which the core struct
 * properties are collected to update the KmlSchemaData object. The fields in the
 * [KmlSchemaData] object correspond to each property in the CoreElement.
 *
 * @suppress
 */
@get:JvmName("getCoreElementForKmlSchemaData")
public val KmlSchemaData.coreElementForKmlSchemaData: CoreElement
  get() = CoreElement.fromKMLSchemaData(coreKmlSchemaData)
