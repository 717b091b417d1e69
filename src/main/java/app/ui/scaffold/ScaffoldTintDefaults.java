/*
 * One F_2 built from P_2.z and b_2.y. Scaffold reads its value as a fallback content color and
 * provides contentColor through it.
 */
package app.ui.scaffold;

import app.ui.scaffold.b_2;

import app.state.F_2;
import app.state.P_2;

public abstract class ScaffoldTintDefaults {
   public static final F_2 tintColorLocal = new F_2(P_2.z, b_2.y);
}
