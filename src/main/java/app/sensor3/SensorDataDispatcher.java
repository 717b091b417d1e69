/*
 * Runs on its own thread, draining SensorProvider.dataQueue. Each queued event becomes a
 * SensorData with type, timestamp, accuracy and a native float vector of its values, which is
 * handed to the provider's current listener.
 */
package app.sensor3;

import android.os.Process;

import com.norlavik.locator.CppVectorOfFloats;
import com.norlavik.locator.ISensorProviderListener;
import com.norlavik.locator.SensorData;
import com.norlavik.locator.Time;

public final class SensorDataDispatcher implements Runnable {
	/**
	 * Volatile because shutdown clears it from another thread and the loop must see the change.
	 */
	public volatile boolean running;
	public final SensorProvider sensorProvider;

	public SensorDataDispatcher(SensorProvider sensorProvider) {
		super();
		this.sensorProvider = sensorProvider;
		this.running = true;
	}

	@Override
	public final void run() {
		QueuedSensorEvent sensorEventWrapper;
		SensorData sensorData;
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		SensorProvider.LOG.debug("Started SensorDataQueueThread");
		while (running) {
			try {
				// take blocks while the queue is empty; shutdown interrupts the thread to break
				// this wait.
				sensorEventWrapper = (QueuedSensorEvent) sensorProvider.dataQueue.take();
				sensorData = new SensorData();
				sensorData.setType(sensorEventWrapper.type);
				sensorData.setTimestamp(Time.inMilliseconds(sensorEventWrapper.timestampMillis));
				CppVectorOfFloats cppVectorOfFloat = new CppVectorOfFloats();
				for (float f : sensorEventWrapper.values) {
					cppVectorOfFloat.add(f);
				}
				sensorData.setAccuracy(sensorEventWrapper.accuracy);
				sensorData.setValues(cppVectorOfFloat);
				ISensorProviderListener sensorProviderListener = sensorProvider.listener;
				// Events that arrive while no listener is registered are dropped.
				if (sensorProviderListener != null) {
					sensorProviderListener.gotData(sensorData);
				}
			} catch (InterruptedException exc) {
				SensorProvider.LOG
						.debug("SensorDataQueueThread interrupted");
			}
		}
		sensorProvider.dataQueue.clear();
	}
}
