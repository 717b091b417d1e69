/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGeometryEditorTool: a tool Model of a tool
 * type with its style.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeometryEditorTool", isInAndroidSdk = false)
public class ShadowCoreGeometryEditorTool {

	static long tool(String type) {
		long handle = Model.create("geometryEditorTool");
		Model.of(handle).props.put("type", type);
		return handle;
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreGeometryEditorToolType", (String) Model.of(handle).props.get("type")); }

	@Implementation protected static long nativeGetStyle(long handle) { return Engine.put(Model.of(handle).props.get("style")); }

	@Implementation protected static void nativeSetStyle(long handle, long style) { Model.of(handle).props.put("style", Engine.get(style)); }

}
