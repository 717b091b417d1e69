package app.wifi.source;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the Bluetooth state for a BLE source: kind 0 serves a BluetoothSource, whose scanner
 * starts its next round when Bluetooth comes on; kind 1 a LegacyBluetoothSource, whose scanner
 * waits on lock while a stack reset turns Bluetooth off and on again.
 */
public final class ErrorMessage extends BroadcastReceiver
{
	public final int kind;
	public final Object owner;

	public ErrorMessage(int kind, Object owner)
	{
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		if (kind == 0)
		{
			final BluetoothThread thread = ((BluetoothSource) owner).sourceThread;
			if (state == BluetoothAdapter.STATE_ON && thread != null)
				thread.interrupt();
			return;
		}
		final LegacyBluetoothSource source = (LegacyBluetoothSource) owner;
		if (state == BluetoothAdapter.STATE_OFF)
			source.adapter.enable();
		else if (state == BluetoothAdapter.STATE_ON)
			synchronized (source.lock)
			{
				source.lock.notifyAll();
			}
	}
}
