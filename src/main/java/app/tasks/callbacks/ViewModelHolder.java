package app.tasks.callbacks;

import androidx.lifecycle.r0_2;

/**
 * The store field is null until something assigns it.
 */
public final class ViewModelHolder {
   public r0_2 viewModelStore;
}
