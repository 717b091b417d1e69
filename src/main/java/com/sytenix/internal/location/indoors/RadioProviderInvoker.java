/*
 * Binds a RadioProvider to a selector so that invoke() returns either its Wi-Fi manager or its
 * Bluetooth manager.
 */
package com.sytenix.internal.location.indoors;

import w6.a_2;

public final class RadioProviderInvoker implements a_2 {

	public final int kind;
	public final RadioProvider radioProvider;

	public RadioProviderInvoker(RadioProvider radioProvider, int i) {
		this.kind = i;
		this.radioProvider = radioProvider;
	}

	@Override
	public final Object invoke() {
		// Only kind 0 yields the Wi-Fi manager; any other value, including 1 or a negative number,
		// yields Bluetooth.
		switch (this.kind) {
			case 0:
				return RadioProvider.getWifiManager(radioProvider);
			default:
				return RadioProvider.getBluetoothManager(radioProvider);
		}
	}
}
