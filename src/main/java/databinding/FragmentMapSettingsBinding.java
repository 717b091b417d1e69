/*
 * Inflates the map settings layout and keeps typed references to its root LinearLayout, two
 * SwitchCompat views and a RadioGroup. A caller gets an instance only through inflate, then reads
 * the public fields and attaches getRoot() to its own container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.appcompat.widget.SwitchCompat;
import com.esri.bralerio.R;

/**
 * Holds the views of the map settings layout: the two scan switches and the data type group.
 */
public final class FragmentMapSettingsBinding {

    private final LinearLayout rootView;

    public final SwitchCompat swWifi;
    public final SwitchCompat swBle;
    public final RadioGroup rdoGpWiFi;

    /**
     * Being private, the constructor leaves inflate as the only way to build a binding.
     */
    private FragmentMapSettingsBinding(LinearLayout rootView, SwitchCompat swWifi, SwitchCompat swBle,
            RadioGroup rdoGpWiFi) {
        this.rootView = rootView;
        this.swWifi = swWifi;
        this.swBle = swBle;
        this.rdoGpWiFi = rdoGpWiFi;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMapSettingsBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout's own root comes back, and it must be a LinearLayout for
        // the cast below.
        View root = inflater.inflate(R.layout.fragment_map_settings, null, false);
        // A missing id gives null from findViewById, so a field can be null rather than
        // construction failing.
        return new FragmentMapSettingsBinding((LinearLayout) root, root.findViewById(R.id.swWifi),
                root.findViewById(R.id.swBle), root.findViewById(R.id.rdoGpWiFi));
    }
}
