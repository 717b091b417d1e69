package com.sytenix.internal.jni;

/**
 * A SnapSource provides data to the snapping engine.
 */
public interface CoreSnapSource {
}
