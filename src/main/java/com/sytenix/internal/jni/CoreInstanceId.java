package com.sytenix.internal.jni;

/**
 * A native object with an id that stays the same for every wrapper of that object, so wrappers
 * can be cached by it.
 */
public interface CoreInstanceId {
	Long getInstanceId();
}
