/*
 * Models the comparison operators of an attribute comparison as singleton objects, each holding
 * the native operator constant it is sent to the core as. The private constructor means nothing
 * outside this class body can extend it, so the ten nested objects are the only possible values
 * and a when over them can be exhaustive without else. Factory.convertToPublic maps a core
 * operator back to its object; together with the stored core field, this lets values round-trip
 * between the public and native types.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityAttributeComparisonOperator

/**
 * Defines constants to be used as the comparison operator within an ArcGIS Utility Network attribute comparison.
 * You would pair a comparison operator with a field name, and a value to construct a conditional expression. For
 * example, 'fieldName GREATER_THAN value'.
 */
public sealed class UtilityAttributeComparisonOperator private constructor(
  internal val coreUtilityAttributeComparisonOperator: CoreUtilityAttributeComparisonOperator
) {

  /**
   * The 'does not include any' operator. This represents a conditional expression like
   * 'fieldName NOTLIKE (fieldName, value1, … valueN)'.
   */
  public object DoesNotIncludeAny : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.DOESNOTINCLUDEANY)

  /**
   * The 'does not include the values' operator. This represents a conditional expression like
   * 'fieldName NOTIN (value1, … value<sub>N</sub>)'.
   */
  public object DoesNotIncludeTheValues : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.DOESNOTINCLUDETHEVALUES)

  /**
   * The 'equal' operator. This represents a conditional expression like
   * 'fieldName = value'.
   */
  public object Equal : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.EQUAL)

  /**
   * Internal, so only code in the same module converts core operators into public ones.
   */
  internal object Factory {
    /**
     * Returns the shared object for a core operator; for example, a core GREATERTHAN comes back as
     * GreaterThan, the same instance each time, so callers can test it with == or is.
     */
    fun convertToPublic(
      coreUtilityAttributeComparisonOperator: CoreUtilityAttributeComparisonOperator
    ): UtilityAttributeComparisonOperator {
      // Ten branches cover the ten public objects, and the list-style operators (IN, NOTIN and the
      // include-any pair) map exactly like the scalar ones. Any other core value goes to else and
      // throws IllegalArgumentException instead of falling back to some default operator.
      return when (coreUtilityAttributeComparisonOperator) {
        CoreUtilityAttributeComparisonOperator.EQUAL -> Equal
        CoreUtilityAttributeComparisonOperator.NOTEQUAL -> NotEqual
        CoreUtilityAttributeComparisonOperator.GREATERTHAN -> GreaterThan
        CoreUtilityAttributeComparisonOperator.GREATERTHANEQUAL -> GreaterThanEqual
        CoreUtilityAttributeComparisonOperator.LESSTHAN -> LessThan
        CoreUtilityAttributeComparisonOperator.LESSTHANEQUAL -> LessThanEqual
        CoreUtilityAttributeComparisonOperator.INCLUDESTHEVALUES -> IncludesTheValues
        CoreUtilityAttributeComparisonOperator.DOESNOTINCLUDETHEVALUES -> DoesNotIncludeTheValues
        CoreUtilityAttributeComparisonOperator.INCLUDESANY -> IncludesAny
        CoreUtilityAttributeComparisonOperator.DOESNOTINCLUDEANY -> DoesNotIncludeAny
        else ->
          throw IllegalArgumentException(
            "Could not convert internal CoreUtilityAttributeComparisonOperator enum value to public type."
          )
      }
    }
  }

  /**
   * The 'greater than' operator. This represents a conditional expression like
   * 'fieldName > value'.
   */
  public object GreaterThan : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.GREATERTHAN)

  /**
   * The 'greater than or equal' operator. This represents a conditional expression like
   * 'fieldName >= value'.
   */
  public object GreaterThanEqual :
    UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.GREATERTHANEQUAL)

  /**
   * The 'includes any of the values' operator. This represents a conditional expression like
   * 'fieldName LIKE (fieldName, value1, … valueN)'.
   */
  public object IncludesAny : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.INCLUDESANY)

  /**
   * The 'includes the values' operator. This represents a conditional expression like
   * 'fieldName IN (value1, … valueN)'.
   */
  public object IncludesTheValues :
    UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.INCLUDESTHEVALUES)

  /**
   * The 'less than' operator. This represents a conditional expression like
   * 'fieldName < value'.
   */
  public object LessThan : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.LESSTHAN)

  /**
   * The 'less than or equal' operator. This represents a conditional expression like
   * 'fieldName <= value'.
   */
  public object LessThanEqual :
    UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.LESSTHANEQUAL)

  /**
   * The 'not equal' operator. This represents a conditional expression like
   * 'fieldName <> value'.
   */
  public object NotEqual : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.NOTEQUAL)
}
