package com.sytenix.mapping

import com.sytenix.internal.jni.CoreChartImageParameters

/**
 * The size of a chart image to generate.
 */
public class ChartImageParameters internal constructor(internal val coreChartImageParameters: CoreChartImageParameters)
