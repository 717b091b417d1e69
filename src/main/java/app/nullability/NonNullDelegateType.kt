/*
 * Wraps a delegate type. Attribute updates are applied to the delegate and the result is wrapped
 * again, and v0 returns the delegate.
 */
package app.nullability

import C7.B_2
import C7.I_2
import C7.Z_2
import C7.b0_2
import C7.c_2
import C7.l_2
import C7.o_2
import C7.r_2
import C7.x_2

internal class NonNullDelegateType(private val delegate: B_2) : o_2(), l_2 {

	override fun B0(delegate: B_2): o_2 = NonNullDelegateType(delegate)

	override fun I(): Boolean = false

	override fun m0(newAttributes: I_2): b0_2 =
		NonNullDelegateType(delegate.q0_4(newAttributes))

	override fun q0_4(newAttributes: I_2): B_2 =
		NonNullDelegateType(delegate.q0_4(newAttributes))

	/**
	 * Passing true yields the delegate's own p0_4(true) result, dropping the wrapper. Passing
	 * false keeps this wrapper unchanged.
	 */
	override fun p0_4(newNullability: Boolean): B_2 =
		if (newNullability) delegate.p0_4(true) else this

	override fun r(): Boolean = true

	/**
	 * Refines the given type and returns it as is when both Z_2 checks fail. Otherwise it applies
	 * p0_4(false), to both bounds for r_2. Each result is wrapped only where Z_2.g held on its
	 * source.
	 */
	override fun t(type: x_2): b0_2 {
		val refinedType = type.Y()
		if (!Z_2.g(refinedType) && !Z_2.f(refinedType)) {
			return refinedType
		}
		return when (refinedType) {
			is B_2 -> {
				val result = refinedType.p0_4(false);
				if (Z_2.g(refinedType)) {
					NonNullDelegateType(result)
				} else {
					result
				}
			}
			is r_2 -> {
				val lowerResult = refinedType.m.p0_4(false);
				val lowerType = if (Z_2.g(refinedType.m)) {
					NonNullDelegateType(lowerResult)
				} else {
					lowerResult
				}

				val upperResult = refinedType.s.p0_4(false);
				val upperType = if (Z_2.g(refinedType.s)) {
					NonNullDelegateType(upperResult)
				} else {
					upperResult
				}

				c_2.F(c_2.e(lowerType, upperType),
					c_2.f(refinedType))
			}
			else -> {
				throw IllegalStateException("Incorrect type: $refinedType")
			}
		}
	}

	override fun v0(): B_2 = delegate
}
