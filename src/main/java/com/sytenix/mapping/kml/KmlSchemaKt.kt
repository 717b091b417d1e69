@file:JvmName("KmlSchemaKt")

package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreElement

/**
 * Extension property to obtain the [CoreElement] in which the core struct
 * properties are collected to update the KmlSchema object. The fields in the
 * [KmlSchema] object correspond to each property in the CoreElement.
 *
 * @suppress
 */
@get:JvmName("getCoreElementForKmlSchema")
public val KmlSchema.coreElementForKmlSchema: CoreElement
  get() = CoreElement.fromKMLSchema(coreKmlSchema)
