/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreVertexTool: a tool Model of the vertex tool type
 * (see ShadowCoreGeometryEditorTool).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreVertexTool", isInAndroidSdk = false)
public class ShadowCoreVertexTool {

	@Implementation protected static long nativeCreate() { return ShadowCoreGeometryEditorTool.tool("VERTEXTOOL"); }
}
