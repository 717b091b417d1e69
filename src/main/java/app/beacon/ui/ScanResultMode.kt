package app.beacon.ui

/** Tells the scan result's listener whether SCAN_DATA (DONE) or SCAN_ERROR (FAIL) is set. */
enum class ScanResultMode { DONE, FAIL }
