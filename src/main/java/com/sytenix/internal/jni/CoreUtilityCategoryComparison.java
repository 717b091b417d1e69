/*
 * Builds a trace condition that keeps or drops network elements depending on whether a category is
 * present. It is created natively either from a CoreUtilityCategory wrapper or from a category
 * name together with an operator, or wrapped from an existing handle; the getters read the
 * category and operator back from the native object.
 */
package com.sytenix.internal.jni;

/**
 * A Category comparison trace condition. This condition will filter the network element in a trace based on the
 * presence or absence of a utility network category.
 */
public class CoreUtilityCategoryComparison extends CoreUtilityTraceConditionalExpression {
    private CoreUtilityCategoryComparison() {
    }

    /**
     * Returns null for a zero handle; otherwise the new wrapper takes over the handle, first
     * releasing through CoreUtilityTraceCondition.nativeDestroy any handle the base constructor
     * may have set so it is not leaked.
     */
    public static CoreUtilityCategoryComparison createCoreUtilityCategoryComparisonFromHandle(long handle) {
        CoreUtilityCategoryComparison cppObj = null;
        if (handle != 0) {
            cppObj = new CoreUtilityCategoryComparison();
            if (cppObj.mHandle != 0) {
                CoreUtilityTraceCondition.nativeDestroy(cppObj.mHandle);
            }
            cppObj.mHandle = handle;
        }
        return cppObj;
    }

    private static native long nativeCreateWithCategory(long category,
                                                        int comparisonOperator);

    /**
     * Creates a CategoryComparison instance with a Category and a ComparisonOperator.
     *
     * @param category
     * @param comparisonOperator
     */
    public CoreUtilityCategoryComparison(CoreUtilityCategory category,
                                         CoreUtilityCategoryComparisonOperator comparisonOperator) {
        // A null category is sent as handle 0; a null comparisonOperator throws
        // NullPointerException at getValue before any native call is made.
        mHandle = nativeCreateWithCategory(category != null ? category.getHandle() : 0,
                comparisonOperator.getValue());
    }

    private static native long nativeCreateWithCategoryName(String categoryName,
                                                            int comparisonOperator);

    /**
     * Creates a CategoryComparison instance with a category name and a ComparisonOperator.
     *
     * @param categoryName
     * @param comparisonOperator
     */
    public CoreUtilityCategoryComparison(String categoryName,
                                         CoreUtilityCategoryComparisonOperator comparisonOperator) {
        // As in the other constructor, a null operator fails at getValue before the native call;
        // the name itself is passed through as given.
        mHandle = nativeCreateWithCategoryName(categoryName, comparisonOperator.getValue());
    }

    private static native long nativeGetCategory(long mHandle);

    public CoreUtilityCategory getCategory() {
        // Each call wraps the returned handle in a new CoreUtilityCategory that owns it and must
        // be closed on its own; a zero handle gives null.
        return CoreUtilityCategory.createCoreUtilityCategoryFromHandle(nativeGetCategory(getHandle()));
    }

    private static native int nativeGetComparisonOperator(long mHandle);

    public CoreUtilityCategoryComparisonOperator getComparisonOperator() {
        // An operator code the enum does not declare makes fromValue throw
        // UnsupportedOperationException.
        return CoreUtilityCategoryComparisonOperator.fromValue(nativeGetComparisonOperator(getHandle()));
    }
}
