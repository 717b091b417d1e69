/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGeotriggerFeed: a feed Model of a feed type.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeotriggerFeed", isInAndroidSdk = false)
public class ShadowCoreGeotriggerFeed {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreGeotriggerFeedType", (String) Model.of(handle).props.get("type")); }
}
