/*
 * Immutable pair of a value and an enabled flag, read back through the PlanningCollectorCoroutine
 * getters getValue and isEnabled.
 */
package app.font;

import app.state.PlanningCollectorCoroutine;

public final class FontStateValue implements PlanningCollectorCoroutine {
    public final boolean enabled;
    public final Object value;

    public FontStateValue(Object obj, boolean z3) {
        this.value = obj;
        this.enabled = z3;
    }


    public final boolean isEnabled() {
        return this.enabled;
    }


    public final Object getValue() {
        return this.value;
    }
}
