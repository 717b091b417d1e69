package fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the surface fragment: a Fragment that records when it was torn down.
 */
public abstract class NavigationChangedCollector extends Fragment {
    public boolean destroyed;
}
