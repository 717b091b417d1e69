/*
 * Kind named KSuspendFunction, exposing one shared static instance; name and predicate pass
 * straight through to KindBase.
 */
package app.kinds;

import app.constants.KindPredicates;
import app.elements.ElementPredicate;

public final class KSuspendFunctionKind extends KindBase {
	public static final KSuspendFunctionKind kind = new KSuspendFunctionKind("KSuspendFunction", KindPredicates.K_FUNCTION);

	public KSuspendFunctionKind(String name, ElementPredicate predicate) {
		super(name, predicate);
	}
}
