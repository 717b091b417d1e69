/*
 * When favor180 is set, returns default, or else elhistory or h180_pll, whichever is found in
 * frames first; otherwise passes frames, narrowed with default when present, to k6.p_2.P.
 */
package app.util3

public fun <T> chooseElement(frames: Set<T?>, elhistory: T?, h180_pll: T?, default: T?, favor180: Boolean): T? {
    if (favor180) {
        val frames180 =
            if (elhistory in frames) elhistory else if (h180_pll in frames) h180_pll else null
        // If elhistory is in frames and default equals h180_pll, the result is null.
        return if (frames180 == elhistory && default == h180_pll) null else default ?: frames180
    } else {
        // without a current element the whole set is used
        return k6.p_2.P(
            if (default != null) k6.p_2.c0(k6.E_2.b(frames, default)) else frames,
        )
    }
}
