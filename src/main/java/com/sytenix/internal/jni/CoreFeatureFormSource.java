/*
 * Lets an implementing type hand out its CoreFeatureFormDefinition through one getter.
 */
package com.sytenix.internal.jni;

public interface CoreFeatureFormSource {
	CoreFeatureFormDefinition getFeatureFormDefinition();
	}
