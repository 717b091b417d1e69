package app.config;

/**
 * Settings of the positioning library. useInstallationFile: keep the installation id in a file of
 * the app, so it survives restarts.
 */
public final class SdkSettings {
    public static final SdkSettings current = new SdkSettings();

    public boolean useInstallationFile = true;
}
