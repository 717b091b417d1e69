/*
 * An immutable holder: the constructor takes the about layout's root and its five text views,
 * which become public final fields, while the root is reached only through getRoot.
 */
package app.image;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of the about layout that the screen fills or listens to.
 */
public final class AboutBinding {

    /**
     * Private, so callers reach the whole layout only through getRoot.
     */
    private final ConstraintLayout rootView;

    public final TextView versionName;
    public final TextView versionCode;
    public final TextView ossLicenses;
    public final TextView setupDocs;
    public final TextView emailLogs;

    /**
     * Stores each argument as given, with no lookup or null check.
     */
    public AboutBinding(ConstraintLayout rootView, TextView versionName, TextView versionCode,
            TextView ossLicenses, TextView setupDocs, TextView emailLogs) {
        this.rootView = rootView;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.ossLicenses = ossLicenses;
        this.setupDocs = setupDocs;
        this.emailLogs = emailLogs;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
