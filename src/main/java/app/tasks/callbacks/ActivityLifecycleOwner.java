package app.tasks.callbacks;

import androidx.lifecycle.C_2;

/**
 * Adds no members of its own beyond C_2.
 */
public interface ActivityLifecycleOwner extends C_2 {
}
