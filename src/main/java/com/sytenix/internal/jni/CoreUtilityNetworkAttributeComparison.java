/*
 * Wraps a native trace condition that compares a network attribute with either a fixed element
 * value or a second network attribute, using an operator enum passed as its int code. The two
 * public constructors create a new native object, while the static factory wraps an existing
 * handle and returns null for zero. Getters turn the handles returned by native code back into
 * Java wrappers, so each call yields a new wrapper object. mHandle is inherited from the
 * superclass.
 */
package com.sytenix.internal.jni;

public class CoreUtilityNetworkAttributeComparison extends CoreUtilityTraceConditionalExpression {
    protected CoreUtilityNetworkAttributeComparison() {
    }

    public static CoreUtilityNetworkAttributeComparison createCoreUtilityNetworkAttributeComparisonFromHandle(long handle) {
        CoreUtilityNetworkAttributeComparison instance = null;
        if (handle != 0) {
            instance = new CoreUtilityNetworkAttributeComparison();
            // Only adopts the handle, without the destroy check found in the other factories.
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreUtilityNetworkAttributeComparison(CoreUtilityNetworkAttribute networkAttribute, CoreUtilityAttributeComparisonOperator comparisonOperator, CoreElement value) {
        // A null attribute or value is passed as handle zero, but comparisonOperator must be
        // non-null, otherwise getValue() throws NullPointerException.
        mHandle = nativeCreateWithNetworkAttributeComparisonOperatorValue((networkAttribute != null ? networkAttribute.getHandle() : 0), comparisonOperator.getValue(), (value != null ? value.getHandle() : 0));
    }

    public CoreUtilityNetworkAttributeComparison(CoreUtilityNetworkAttribute networkAttribute, CoreUtilityAttributeComparisonOperator comparisonOperator, CoreUtilityNetworkAttribute otherNetworkAttribute) {
        // Same null handling as the value overload, with the second attribute taking the place of
        // the element.
        mHandle = nativeCreateWithNetworkAttributeComparisonOperatorOtherNetworkAttribute((networkAttribute != null ? networkAttribute.getHandle() : 0), comparisonOperator.getValue(), (otherNetworkAttribute != null ? otherNetworkAttribute.getHandle() : 0));
    }

    public CoreUtilityAttributeComparisonOperator getComparisonOperator() {
        return CoreUtilityAttributeComparisonOperator.fromValue(nativeGetComparisonOperator(getHandle()));
    }

    public CoreUtilityNetworkAttribute getNetworkAttribute() {
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetNetworkAttribute(getHandle()));
    }

    public CoreUtilityNetworkAttribute getOtherNetworkAttribute() {
        // A zero handle from native code yields null, so callers must handle a missing second
        // attribute.
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetOtherNetworkAttribute(getHandle()));
    }

    public CoreElement getValue() {
        // Wraps the element handle the same way; zero yields null only if that factory treats zero
        // so.
        return CoreElement.createCoreElementFromHandle(nativeGetValue(getHandle()));
    }

    private static native long nativeCreateWithNetworkAttributeComparisonOperatorValue(long networkAttribute, int comparisonOperator, long value);
    private static native long nativeCreateWithNetworkAttributeComparisonOperatorOtherNetworkAttribute(long networkAttribute, int comparisonOperator, long otherNetworkAttribute);
    private static native int nativeGetComparisonOperator(long handle);
    private static native long nativeGetNetworkAttribute(long handle);
    private static native long nativeGetOtherNetworkAttribute(long handle);
    private static native long nativeGetValue(long handle);
}
