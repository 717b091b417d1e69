/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreInteractionConfiguration: a geometry editor tool's
 * interaction settings, read back as set (a new configuration allows every interaction and requires no selection
 * before a move); the grouped setters set each setting of their group.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreInteractionConfiguration", isInAndroidSdk = false)
public class ShadowCoreInteractionConfiguration {

	private static <T> T get(long handle, String name, T otherwise) {
		@SuppressWarnings("unchecked") T value = (T) Model.of(handle).props.get(name);
		return value == null ? otherwise : value;
	}

	@Implementation protected static long nativeCreate() { return Model.create("interactionConfiguration"); }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	@Implementation protected static boolean nativeGetAllowDeletingSelectedElement(long handle) { return get(handle, "AllowDeletingSelectedElement", true); }
	@Implementation protected static void nativeSetAllowDeletingSelectedElement(long handle, boolean value) { Model.of(handle).props.put("AllowDeletingSelectedElement", value); }
	@Implementation protected static boolean nativeGetAllowGeometrySelection(long handle) { return get(handle, "AllowGeometrySelection", true); }
	@Implementation protected static void nativeSetAllowGeometrySelection(long handle, boolean value) { Model.of(handle).props.put("AllowGeometrySelection", value); }
	@Implementation protected static boolean nativeGetAllowMidVertexSelection(long handle) { return get(handle, "AllowMidVertexSelection", true); }
	@Implementation protected static void nativeSetAllowMidVertexSelection(long handle, boolean value) { Model.of(handle).props.put("AllowMidVertexSelection", value); }
	@Implementation protected static boolean nativeGetAllowMovingSelectedElement(long handle) { return get(handle, "AllowMovingSelectedElement", true); }
	@Implementation protected static void nativeSetAllowMovingSelectedElement(long handle, boolean value) { Model.of(handle).props.put("AllowMovingSelectedElement", value); }
	@Implementation protected static boolean nativeGetAllowPartCreation(long handle) { return get(handle, "AllowPartCreation", true); }
	@Implementation protected static void nativeSetAllowPartCreation(long handle, boolean value) { Model.of(handle).props.put("AllowPartCreation", value); }
	@Implementation protected static boolean nativeGetAllowPartSelection(long handle) { return get(handle, "AllowPartSelection", true); }
	@Implementation protected static void nativeSetAllowPartSelection(long handle, boolean value) { Model.of(handle).props.put("AllowPartSelection", value); }
	@Implementation protected static boolean nativeGetAllowRotatingSelectedElement(long handle) { return get(handle, "AllowRotatingSelectedElement", true); }
	@Implementation protected static void nativeSetAllowRotatingSelectedElement(long handle, boolean value) { Model.of(handle).props.put("AllowRotatingSelectedElement", value); }
	@Implementation protected static boolean nativeGetAllowScalingSelectedElement(long handle) { return get(handle, "AllowScalingSelectedElement", true); }
	@Implementation protected static void nativeSetAllowScalingSelectedElement(long handle, boolean value) { Model.of(handle).props.put("AllowScalingSelectedElement", value); }
	@Implementation protected static boolean nativeGetAllowVertexCreation(long handle) { return get(handle, "AllowVertexCreation", true); }
	@Implementation protected static void nativeSetAllowVertexCreation(long handle, boolean value) { Model.of(handle).props.put("AllowVertexCreation", value); }
	@Implementation protected static boolean nativeGetAllowVertexSelection(long handle) { return get(handle, "AllowVertexSelection", true); }
	@Implementation protected static void nativeSetAllowVertexSelection(long handle, boolean value) { Model.of(handle).props.put("AllowVertexSelection", value); }
	@Implementation protected static boolean nativeGetRequireSelectionBeforeMove(long handle) { return get(handle, "RequireSelectionBeforeMove", false); }
	@Implementation protected static void nativeSetRequireSelectionBeforeMove(long handle, boolean value) { Model.of(handle).props.put("RequireSelectionBeforeMove", value); }
	@Implementation protected static int nativeGetScaleMode(long handle) { return get(handle, "ScaleMode", 0); }
	@Implementation protected static void nativeSetScaleMode(long handle, int value) { Model.of(handle).props.put("ScaleMode", value); }
	@Implementation protected static void nativeSetAllowCreation(long handle, boolean value) {
		nativeSetAllowPartCreation(handle, value);
		nativeSetAllowVertexCreation(handle, value);
	}
	@Implementation protected static void nativeSetAllowDeletion(long handle, boolean value) { nativeSetAllowDeletingSelectedElement(handle, value); }
	@Implementation protected static void nativeSetAllowSelection(long handle, boolean value) {
		nativeSetAllowGeometrySelection(handle, value);
		nativeSetAllowMidVertexSelection(handle, value);
		nativeSetAllowPartSelection(handle, value);
		nativeSetAllowVertexSelection(handle, value);
	}
	@Implementation protected static void nativeSetAllowTransformation(long handle, boolean value) {
		nativeSetAllowMovingSelectedElement(handle, value);
		nativeSetAllowRotatingSelectedElement(handle, value);
		nativeSetAllowScalingSelectedElement(handle, value);
	}
}
