/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFenceGeotrigger: a fence geotrigger Model keeping what it was made from and its rule type, relationship and accuracy mode.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Records the feed, fence parameters, message expression, name and rule type given at creation;
 * relationship and accuracy mode read 0 until set, and each setter overwrites the stored value.
 */
@Implements(className = "com.sytenix.internal.jni.CoreFenceGeotrigger", isInAndroidSdk = false)
public class ShadowCoreFenceGeotrigger {

	@Implementation protected static long nativeCreate(long feed, int ruleType, long fenceParameters, long messageExpression, String name) {
		long handle = Model.create("fenceGeotrigger");
		Model model = Model.of(handle);
		model.props.put("feed", Engine.get(feed));
		model.props.put("ruleType", ruleType);
		model.props.put("fenceParameters", Engine.get(fenceParameters));
		model.props.put("message", Engine.get(messageExpression));
		model.props.put("name", name);
		return handle;
	}

	@Implementation protected static int nativeGetRuleType(long handle) { return (Integer) Model.of(handle).props.get("ruleType"); }

	@Implementation protected static void nativeSetRuleType(long handle, int value) { Model.of(handle).props.put("ruleType", value); }

	@Implementation protected static int nativeGetEnterExitSpatialRelationship(long handle) { return (Integer) Model.of(handle).props.getOrDefault("relationship", 0); }

	@Implementation protected static void nativeSetEnterExitSpatialRelationship(long handle, int value) { Model.of(handle).props.put("relationship", value); }

	@Implementation protected static int nativeGetFeedAccuracyMode(long handle) { return (Integer) Model.of(handle).props.getOrDefault("accuracyMode", 0); }

	@Implementation protected static void nativeSetFeedAccuracyMode(long handle, int value) { Model.of(handle).props.put("accuracyMode", value); }

	@Implementation protected static long nativeGetFenceParameters(long handle) { return Engine.put(Model.of(handle).props.get("fenceParameters")); }
}
