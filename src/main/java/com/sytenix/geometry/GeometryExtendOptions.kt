package com.sytenix.geometry

/**
 * Options of [GeometryEngine.extend], combined as bit flags.
 */
public sealed class GeometryExtendOptions(internal val value: Int) {

    public object Default : GeometryExtendOptions(0)

    public object RelocateEnds : GeometryExtendOptions(1)

    public object KeepEndAttributes : GeometryExtendOptions(2)

    public object NoEndAttributes : GeometryExtendOptions(4)

    public object NoExtendAtFrom : GeometryExtendOptions(8)

    public object NoExtendAtTo : GeometryExtendOptions(16)
}

/**
 * The options as the core's bit flags.
 */
internal fun Set<GeometryExtendOptions>.getCoreGeometryExtendOptions(): Int =
    fold(0) { flags, option -> flags or option.value }
