package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMultilayerSymbol

/**
 * Base class of the symbols built from symbol layers.
 */
public sealed class MultilayerSymbol(internal val coreMultilayerSymbol: CoreMultilayerSymbol) : Symbol(coreMultilayerSymbol)
