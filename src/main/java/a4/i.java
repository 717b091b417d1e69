/*
 * Abstract class whose static initializer creates a weak-keyed set without keeping a reference to
 * it.
 */
package a4;

import java.util.Collections;
import java.util.WeakHashMap;

public abstract class i {
    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
