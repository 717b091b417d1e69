/*
 * Maps the choices for generating layer queries between this public sealed class and the native
 * CoreGenerateLayerQueryOption enum. Each singleton object carries its core value for native
 * calls. Factory.convertToPublic maps a core value back to the matching singleton, so a round trip
 * always returns the same object.
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreGenerateLayerQueryOption

/** Specifies how layer queries are generated for a geodatabase. */
public sealed class GenerateLayerQueryOption(internal val coreGenerateLayerQueryOption: CoreGenerateLayerQueryOption) {
  /** Generate queries for all layers. */
  public object All : GenerateLayerQueryOption(coreGenerateLayerQueryOption = CoreGenerateLayerQueryOption.ALL)

  /** Generate queries using the layers' filters. */
  public object UseFilter : GenerateLayerQueryOption(coreGenerateLayerQueryOption = CoreGenerateLayerQueryOption.USEFILTER)

  /** Do not generate any queries. */
  public object None : GenerateLayerQueryOption(coreGenerateLayerQueryOption = CoreGenerateLayerQueryOption.NONE)

  public object Factory {
    /**
     * Any core value other than ALL, NONE or USEFILTER throws IllegalArgumentException; no default
     * option is substituted.
     */
    public fun convertToPublic(coreGenerateLayerQueryOption: CoreGenerateLayerQueryOption): GenerateLayerQueryOption =
      when (coreGenerateLayerQueryOption) {
        CoreGenerateLayerQueryOption.ALL -> All
        CoreGenerateLayerQueryOption.NONE -> None
        CoreGenerateLayerQueryOption.USEFILTER -> UseFilter
        else -> throw IllegalArgumentException("Could not convert internal CoreGenerateLayerQueryOption enum value to public type.")
      }
  }
}
