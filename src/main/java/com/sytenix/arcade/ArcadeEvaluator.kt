package com.sytenix.arcade

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.data.FeatureTable
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcadeEvaluator
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreDictionary
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.internal.coreextensions.coreElement
import com.sytenix.internal.collections.toPublicList
import kotlin.coroutines.cancellation.CancellationException

/**
 * An ArcadeEvaluator is used to evaluate a compiled arcade [ArcadeExpression].
 */
public class ArcadeEvaluator(internal val coreArcadeEvaluator: CoreArcadeEvaluator) :
  Loadable by LoadableImplWithCore(coreArcadeEvaluator) {

  /**
   * Instantiates an evaluator for the specified [profile] and arcade expression [expression].
   *
   */
  public constructor(expression: ArcadeExpression, profile: ArcadeProfile) : this(
    CoreArcadeEvaluator(
      expression.coreArcadeExpression,
      profile.coreArcadeProfile
    )
  ) {
    // Keeps the caller's instance, so reading expression returns the same object that was passed
    // in rather than a fresh wrapper.
    _expression = expression
  }

  /**
   * The arcade expression evaluated by this evaluator.
   */
  public val expression: ArcadeExpression
    get() = _expression
      ?: ArcadeExpression.Factory.convertToPublic(coreArcadeEvaluator.expression)!!.also {
        // The first wrapper built from the core expression is kept and reused on later reads. A
        // null from the conversion throws there, and nothing is cached.
        _expression = it
      }

  /**
   * The arcade expression to be evaluated, cached after the first lookup.
   */
  private var _expression: ArcadeExpression? = null

  /**
   * The profile used to evaluate the arcade expression specified by [expression].
   */
  public val profile: ArcadeProfile
    get() = ArcadeProfile.Factory.convertToPublic(coreArcadeEvaluator.profile)

  /**
   * The profile variable names used for the evaluation.
   */
  public val profileVariablesUsed: List<String>
    get() = coreArcadeEvaluator.profileVariablesUsed.convertToPublic()

  /**
   * Indicates whether the evaluator is stable.
   */
  public fun isStable(): Boolean = coreArcadeEvaluator.isStable

  /**
   * Gets the attributes for [variableName], using a [FeatureTable] as [attributeNameSource].
   *
   * @param variableName the name of the variable.
   * @param attributeNameSource the feature table.
   * @return the attributes, or the failure of the operation.
   */
  public suspend fun getAttributes(
    variableName: String,
    attributeNameSource: FeatureTable
  ): Result<List<Any>> {
    // The null assertion and the element-to-list conversion both run inside runCatching, so either
    // failure is returned in the Result instead of being thrown.
    val coreAttributes = runCatching {
      CoreTaskWrapper.Factory.convertToPublic(
        coreArcadeEvaluator.getAttributesUsingFeatureTableAsync(
          variableName,
          attributeNameSource.coreFeatureTable
        )
      )!!.await { coreElement -> coreElement.toPublicList<Any>() }
    }
    // cancellation is propagated instead of being returned as a failure
    coreAttributes.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    return coreAttributes
  }

  /**
   * Gets the attributes for [variableName], using a [GeoElement] as [attributeNameSource].
   *
   * @param variableName the name of the variable.
   * @param attributeNameSource the GeoElement.
   * @return the attributes, or the failure of the operation.
   */
  public suspend fun getAttributes(
    variableName: String,
    attributeNameSource: GeoElement
  ): Result<List<Any>> {
    // Same flow as the FeatureTable overload. Only the core call differs, taking the GeoElement's
    // core element.
    val coreAttributes = runCatching {
      CoreTaskWrapper.Factory.convertToPublic(
        coreArcadeEvaluator.getAttributesUsingGeoElementAsync(
          variableName,
          attributeNameSource.coreElement
        )
      )!!.await { coreElement -> coreElement.toPublicList<Any>() }
    }
    // cancellation is propagated instead of being returned as a failure
    coreAttributes.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    return coreAttributes
  }

  /**
   * Evaluates the [expression] with the [profileVariables] provided.
   *
   * @param profileVariables for the expression.
   * @return the result of the evaluation, or the failure of the operation.
   */
  public suspend fun evaluate(profileVariables: Map<String, Any?>): Result<ArcadeEvaluationResult> {
    val result = runCatching {
      // The dictionary is built inside runCatching, so a value that cannot be converted to a
      // variant ends as a returned failure. Keys are typed as strings.
      val profileVariablesCoreDict = profileVariables.createCoreDictionary(
        CoreElementType.STRING,
        CoreElementType.VARIANT
      )
      // A null wrapper or a null evaluation result fails the assertion and is reported as a
      // failure, never returned as a value.
      CoreTaskWrapper.Factory.convertToPublic(coreArcadeEvaluator.evaluateAsync(
        profileVariablesCoreDict
      ))!!.await { coreElement ->
        ArcadeEvaluationResult.Factory.convertToPublic(coreElement.valueAsArcadeEvaluationResult)!!
      }
    }
    // cancellation is propagated instead of being returned as a failure
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    return result
  }

  internal object Factory :
    WrappingFactory<CoreArcadeEvaluator, ArcadeEvaluator>(::ArcadeEvaluator)
}
