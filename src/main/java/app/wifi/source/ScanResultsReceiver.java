/*
 * Handles broadcasts for one of two owners chosen by the constructor. For an AndroidWifiSource it
 * hands fresh scan results to a WifiResultsTask on the source's executor, and for a ScanConfig it
 * inspects the package named in the intent data.
 */
package app.wifi.source;

import app.config.ScanConfig;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;

import java.util.List;
import java.util.concurrent.Future;

import androidx.core.content.ContextCompat;

public final class ScanResultsReceiver extends BroadcastReceiver
{
	public final Object owner;
	public final int mode;

	public ScanResultsReceiver(AndroidWifiSource androidWifiSource)
	{
		mode = 0;
		this.owner = androidWifiSource;
	}

	public ScanResultsReceiver(ScanConfig scanConfig)
	{
		mode = 1;
		this.owner = scanConfig;
	}

	public Object pendingScan;

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		switch (mode)
		{
		case 0:
			// Results are read only if fine or coarse location permission is granted; 0 is
			// PackageManager.PERMISSION_GRANTED.
			if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != 0 &&
					ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != 0)
			{
				AndroidWifiSource.LOG.debug("received scan results before location permission was granted");
			}
			else
			{
				AndroidWifiSource androidWifiSource = (AndroidWifiSource) this.owner;
				List<ScanResult> scanResults = androidWifiSource.wifiManager.getScanResults();
				Future<?> future = (Future<?>) pendingScan;
				// An earlier task that is still pending is cancelled, and interrupted if it is
				// running, so only the latest results are processed; the new future replaces it in
				// pendingScan.
				if (future != null) future.cancel(true);
				pendingScan = androidWifiSource.executor.submit(new WifiResultsTask(this, scanResults, System.currentTimeMillis()));
			}
			break;
		default:
			final Uri packageNameUri = intent.getData();
			// An intent without data gives a null package name, which matches nothing and falls
			// through.
			final String pkgName = packageNameUri != null ? packageNameUri.getSchemeSpecificPart() : null;
			if ("com.google.android.gms".equals(pkgName))
			{
				// this package is not handled here; always fails with a NullPointerException
				throw null;
			}
			break;
		}
	}
}
