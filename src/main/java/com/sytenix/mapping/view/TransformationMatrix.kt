package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreTransformationMatrix
import com.sytenix.internal.wrapping.WrappingFactory

/** Helper functions for manipulating transformation matrices. */
public class TransformationMatrix internal constructor(
  internal val coreTransformationMatrix: CoreTransformationMatrix
) {

  /** The x-component of the quaternion. */
  public val quaternionX: Double
    get() = coreTransformationMatrix.quaternionX

  /** The y-component of the quaternion. */
  public val quaternionY: Double
    get() = coreTransformationMatrix.quaternionY

  /** The z-component of the quaternion. */
  public val quaternionZ: Double
    get() = coreTransformationMatrix.quaternionZ

  /** The scalar component of the quaternion. */
  public val quaternionW: Double
    get() = coreTransformationMatrix.quaternionW

  /** The offset along the x-axis. */
  public val translationX: Double
    get() = coreTransformationMatrix.translationX

  /** The offset along the y-axis. */
  public val translationY: Double
    get() = coreTransformationMatrix.translationY

  /** The offset along the z-axis. */
  public val translationZ: Double
    get() = coreTransformationMatrix.translationZ

  /** Sums two `TransformationMatrix` geometries. */
  public operator fun plus(transformation: TransformationMatrix): TransformationMatrix = Factory.convertToPublic(
    coreTransformationMatrix.addTransformation(transformation.coreTransformationMatrix)
  )!!

  /** Subtracts this `TransformationMatrix` with the given [transformation]. */
  public operator fun minus(transformation: TransformationMatrix): TransformationMatrix = Factory.convertToPublic(
    coreTransformationMatrix.subtractTransformation(transformation.coreTransformationMatrix)
  )!!

  /**
   * The constructor is internal, so callers build matrices only through these functions, plus and
   * minus. Each core result is wrapped by Factory, and the `!!` throws NullPointerException if
   * wrapping yields null. The quaternion is given as x, y, z, then the scalar w. For example, (0,
   * 0, 0, 1) with zero translation describes no rotation and no offset.
   */
  public companion object {

    /** Initialize a `TransformationMatrix` with the matrix set to the identity matrix. */
    public fun createIdentityMatrix(): TransformationMatrix = Factory.convertToPublic(CoreTransformationMatrix.createIdentityMatrix())!!

    /** Initialize a `TransformationMatrix` with a quaternion and a translation offset. */
    public fun createWithQuaternionAndTranslation(
      quaternionX: Double,
      quaternionY: Double,
      quaternionZ: Double,
      quaternionW: Double,
      translationX: Double,
      translationY: Double,
      translationZ: Double
    ): TransformationMatrix = Factory.convertToPublic(CoreTransformationMatrix.createWithQuaternionAndTranslation(quaternionX, quaternionY, quaternionZ, quaternionW, translationX, translationY, translationZ))!!
  }

  /**
   * Factory is the single path from a core matrix to a public one; both creators, plus and minus
   * all route through it. Each property getter reads from the wrapped core matrix on every access.
   */
  internal object Factory : WrappingFactory<CoreTransformationMatrix, TransformationMatrix>(::TransformationMatrix)
}
