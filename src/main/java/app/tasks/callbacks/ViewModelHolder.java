/*
 * Holds a single mutable ViewModelStore reference and nothing else.
 */
package app.tasks.callbacks;

import androidx.lifecycle.ViewModelStore;

public final class ViewModelHolder {
   public ViewModelStore viewModelStore;
}
