/*
 * One F_2 built from P_2.z and b_2.Z; Scaffold reads it as an a1.e_2 elevation and provides it
 * again.
 */
package app.ui.scaffold;

import app.ui.scaffold.b_2;

import app.state.F_2;
import app.state.P_2;

public abstract class FabLocalDefaults {
   public static final F_2 fabLocalValue = new F_2(P_2.z, b_2.Z);
}
