package app.tasks.callbacks;

import androidx.lifecycle.LifecycleOwner;

/**
 * Adds no members of its own beyond LifecycleOwner.
 */
public interface ActivityLifecycleOwner extends LifecycleOwner {
}
