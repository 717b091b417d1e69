/*
 * Holds a sampling period and a maximum batch report latency, both in microseconds, and compares
 * them by value. SensorProvider.enableSensor uses equals to skip re-registering when the same pair
 * is requested again.
 */
package app.sensor3;

import util.OrientationMapper;

public final class SensorConfiguration {
	public final int rateUs;
	public final int maxBatchReportLatencyUs;

	public SensorConfiguration(int rateUs, int maxBatchReportLatencyUs) {
		super();
		this.rateUs = rateUs;
		this.maxBatchReportLatencyUs = maxBatchReportLatencyUs;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		// Requires the exact same class, so equality holds only when both fields match.
		if (object == null
				|| SensorConfiguration.class
						!= object.getClass()) {
			return false;
		}
		SensorConfiguration sensorConfiguration = (SensorConfiguration) object;
		return maxBatchReportLatencyUs == sensorConfiguration.maxBatchReportLatencyUs
				&& rateUs == sensorConfiguration.rateUs;
	}

	@Override
	public final String toString() {
               return OrientationMapper.buildString(new StringBuilder().append("SensorConfiguration [rateUs=").append(rateUs).append(", maxBatchReportLatencyUs="),
					"]",
					maxBatchReportLatencyUs);
	}
}
