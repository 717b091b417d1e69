/*
 * Kind named SuspendFunction matched by the SUSPEND_FUNCTION predicate, with a shared static
 * instance; construction just forwards name and predicate to KindBase.
 */
package app.kinds;

import app.constants.KindPredicates;
import app.elements.ElementPredicate;

public final class SuspendFunctionKind extends KindBase {
	public static final SuspendFunctionKind kind = new SuspendFunctionKind("SuspendFunction", KindPredicates.SUSPEND_FUNCTION);

	public SuspendFunctionKind(String name, ElementPredicate predicate) {
		super(name, predicate);
	}
}
