@file:JvmName("KmlSimpleFieldKt")

package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreElement

/**
 * Extension property to obtain the [CoreElement] in which the core struct
 * properties are collected to update the KmlSimpleField object. The fields in the
 * [KmlSimpleField] object correspond to each property in the CoreElement.
 *
 * @suppress
 */
@get:JvmName("getCoreElementForKmlSimpleField")
public val KmlSimpleField.coreElementForKmlSimpleField: CoreElement
  get() = CoreElement.fromKMLSimpleField(coreKmlSimpleField)
