package app.sensor3;

import com.norlavik.locator.SensorAccuracy;
import com.norlavik.locator.SensorType;

/**
 * A copy of a sensor event's values queued by SensorProvider for its SensorDataDispatcher, with
 * the locator's type, the last accuracy and the event time in wall-clock milliseconds. A copy,
 * because the framework reuses its SensorEvent objects once the callback returns.
 */
public final class QueuedSensorEvent {
	public final float[] values;
	public final SensorType type;
	public final SensorAccuracy accuracy;
	public final long timestampMillis;

	public QueuedSensorEvent(float[] values, SensorType type, SensorAccuracy accuracy, long timestampMillis) {
		this.values = values;
		this.type = type;
		this.accuracy = accuracy;
		this.timestampMillis = timestampMillis;
	}
}
