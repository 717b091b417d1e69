package com.sytenix.data

import com.sytenix.internal.jni.CoreTableDescription
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The description of a table to create in a geodatabase.
 */
public class TableDescription internal constructor(internal val coreTableDescription: CoreTableDescription) {

    internal object Factory : WrappingFactory<CoreTableDescription, TableDescription>(::TableDescription)
}
