package app.sensor3;

import android.hardware.SensorEvent;

import com.norlavik.locator.SensorAccuracy;
import com.norlavik.locator.SensorType;

/**
 * A sensor event queued by SensorProvider for its SensorDataDispatcher, with the locator's type,
 * the last accuracy and the event time in wall-clock milliseconds.
 */
public final class QueuedSensorEvent {
	public final SensorEvent event;
	public final SensorType type;
	public final SensorAccuracy accuracy;
	public final long timestampMillis;

	public QueuedSensorEvent(SensorEvent event, SensorType type, SensorAccuracy accuracy, long timestampMillis) {
		this.event = event;
		this.type = type;
		this.accuracy = accuracy;
		this.timestampMillis = timestampMillis;
	}
}
