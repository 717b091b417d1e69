package com.sytenix.mapping

import com.sytenix.internal.jni.CoreChartImage
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An image of a chart, as a popup media generates it.
 */
public class ChartImage internal constructor(internal val coreChartImage: CoreChartImage) {

    internal object Factory : WrappingFactory<CoreChartImage, ChartImage>(::ChartImage)
}
