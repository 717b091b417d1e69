/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFeatureEditResult: the edit result of one feature: its object id and the results of its attachments.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFeatureEditResult", isInAndroidSdk = false)
public class ShadowCoreFeatureEditResult {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeGetObjectId(long handle) { return (Long) Model.of(handle).props.get("objectId"); }

	@Implementation protected static boolean nativeGetCompletedWithErrors(long handle) { return false; }

	@Implementation protected static long nativeGetError(long handle) { return 0; }

	@Implementation protected static byte[] nativeGetGlobalId(long handle) { return new byte[0]; }

	@Implementation protected static long nativeGetAttachmentResults(long handle) {
		return Engine.put(Model.of(handle).props.getOrDefault("attachmentResults", new Engine.Elements(Engine.code("CoreElementType", "FEATUREEDITRESULT"))));
	}
}
