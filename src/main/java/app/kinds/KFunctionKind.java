/*
 * Kind named KFunction bound to the K_FUNCTION predicate, with one shared static instance for
 * callers to reuse.
 */
package app.kinds;

import app.constants.KindPredicates;
import app.elements.ElementPredicate;

public final class KFunctionKind extends KindBase {
	public static final KFunctionKind kind = new KFunctionKind("KFunction", KindPredicates.K_FUNCTION);

	public KFunctionKind(String name, ElementPredicate predicate) {
		super(name, predicate);
	}
}
