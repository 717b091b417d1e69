package app.beacon.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The scan screen's theme (ScanFragment): Material's defaults. */
@Composable
fun BeaconTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
