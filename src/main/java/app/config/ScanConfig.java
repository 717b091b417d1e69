package app.config;

/**
 * The owner of a ScanResultsReceiver in mode 1 (package events).
 */
public final class ScanConfig {
}
