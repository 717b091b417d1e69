/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreVertexTool: a tool Model of the vertex tool type
 * (see ShadowCoreGeometryEditorTool) with its interaction configuration (a new one at first).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreVertexTool", isInAndroidSdk = false)
public class ShadowCoreVertexTool {

	@Implementation protected static long nativeCreate() { return ShadowCoreGeometryEditorTool.tool("VERTEXTOOL"); }

	@Implementation protected static long nativeGetConfiguration(long handle) {
		return Engine.put(Model.of(handle).props.computeIfAbsent("configuration", k -> Model.of(ShadowCoreInteractionConfiguration.nativeCreate())));
	}

	@Implementation protected static void nativeSetConfiguration(long handle, long value) { Model.of(handle).props.put("configuration", Engine.get(value)); }
}
