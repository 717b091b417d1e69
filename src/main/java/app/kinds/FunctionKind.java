/*
 * Kind named Function, tied to the FUNCTION predicate; the static instance serves as its shared
 * singleton.
 */
package app.kinds;

import app.constants.KindPredicates;
import app.elements.ElementPredicate;

public final class FunctionKind extends KindBase {
	public static final FunctionKind kind = new FunctionKind("Function", KindPredicates.FUNCTION);

	public FunctionKind(String name, ElementPredicate predicate) {
		super(name, predicate);
	}
}
