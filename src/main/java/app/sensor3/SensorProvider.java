/*
 * Bridges Android sensors to the ISensorProvider interface. initialize groups the device's sensors
 * by mapped SensorType and starts a SensorDataDispatcher thread. enableSensor and disableSensor
 * register or unregister this object for every sensor of a type, with callbacks on a dedicated
 * handler thread. onSensorChanged converts each event's time to wall-clock milliseconds, attaches
 * the last accuracy seen for its type and offers the result to a bounded queue that the dispatcher
 * drains.
 */
package app.sensor3;


import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.norlavik.locator.ISensorProvider;
import com.norlavik.locator.ISensorProviderListener;
import com.norlavik.locator.SensorAccuracy;
import com.norlavik.locator.SensorStatus;
import com.norlavik.locator.SensorType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SensorProvider extends ISensorProvider implements SensorEventListener {
	public static final Logger LOG = LoggerFactory.getLogger(SensorProvider.class.getSimpleName());
	/**
	 * Maps an Android sensor type constant to its SensorType. Both temperature constants map to
	 * SENSOR_AMBIENT_TEMPERATURE, and any unlisted type yields null after a debug log.
	 */
	public static SensorType toSensorType(int androidSensorType) {
		switch (androidSensorType) {
			case Sensor.TYPE_ACCELEROMETER:
				return SensorType.SENSOR_ACCELERATION_VECTOR;
			case Sensor.TYPE_MAGNETIC_FIELD:
				return SensorType.SENSOR_MAGNETIC_FIELD;
			case Sensor.TYPE_ORIENTATION:
				return SensorType.SENSOR_ORIENTATION;
			case Sensor.TYPE_GYROSCOPE:
				return SensorType.SENSOR_GYROSCOPE;
			case Sensor.TYPE_LIGHT:
				return SensorType.SENSOR_LIGHT;
			case Sensor.TYPE_PRESSURE:
				return SensorType.SENSOR_PRESSURE;
			case Sensor.TYPE_TEMPERATURE:
			case Sensor.TYPE_AMBIENT_TEMPERATURE:
				return SensorType.SENSOR_AMBIENT_TEMPERATURE;
			case Sensor.TYPE_PROXIMITY:
				return SensorType.SENSOR_PROXIMITY;
			case Sensor.TYPE_GRAVITY:
				return SensorType.SENSOR_GRAVITY;
			case Sensor.TYPE_LINEAR_ACCELERATION:
				return SensorType.SENSOR_LINEAR_ACCELERATION;
			case Sensor.TYPE_ROTATION_VECTOR:
				return SensorType.SENSOR_ROTATION_QUATERNION;
			case Sensor.TYPE_RELATIVE_HUMIDITY:
				return SensorType.SENSOR_RELATIVE_HUMIDITY;
			case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
				return SensorType.SENSOR_MAGNETIC_FIELD_UNCALIBRATED;
			case Sensor.TYPE_GAME_ROTATION_VECTOR:
				return SensorType.SENSOR_GAME_ROTATION_VECTOR;
			case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
				return SensorType.SENSOR_GYROSCOPE_UNCALIBRATED;
			case Sensor.TYPE_SIGNIFICANT_MOTION:
				return SensorType.SENSOR_SIGNIFICANT_MOTION;
			default:
				String warning = "unknown android sensor type: " + androidSensorType;
				LOG.debug(warning);
				return null;
		}
	}

	/**
	 * Last accuracy reported per SensorType, reset to UNKNOWN whenever a type is enabled or
	 * reconfigured.
	 */
	public final ConcurrentHashMap accuracies;
	/**
	 * Settings of currently enabled types, keyed by SensorType; a type counts as active only while
	 * it has an entry here.
	 */
	public final HashMap activeConfigs;
	public final LinkedBlockingQueue dataQueue;
	public Thread dataThread;
	public SensorDataDispatcher dispatcher;
	public final Handler handler;
	public final HandlerThread handlerThread;
	public ISensorProviderListener listener;
	/**
	 * Every sensor found at initialize, listed under its mapped SensorType; sensors of unmapped
	 * types share the null key.
	 */
	public final HashMap sensorsByType;
	public SensorManager sensorManager;
	public final Context context;
	/**
	 * Holds per-type running means of the clock offset (target) and sample counts (state) used by
	 * onSensorChanged.
	 */
	public final TimeOffsetTracker rateTracker;

	public SensorProvider(Context context) {
		super();
		TimeOffsetTracker holder = new TimeOffsetTracker();
		holder.target = new ConcurrentHashMap();
		holder.state = new ConcurrentHashMap();
		this.rateTracker = holder;
		this.context = context;
		sensorsByType = new HashMap();
		activeConfigs = new HashMap();
		accuracies = new ConcurrentHashMap();
		handlerThread = new HandlerThread("SensorProvider-HandlerThread");
		// The handler thread is started here so its Looper exists before any listener registration
		// posts callbacks to it.
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		dataQueue = new LinkedBlockingQueue(10000);
	}

	/**
	 * Clears a leftover listener and disables any active sensors before stopping both threads.
	 * dispatcher and dataThread are only set by initialize, so calling this first throws
	 * NullPointerException.
	 */
	public final void shutdown() {
		if (listener != null) {
			LOG.error("{} listeners still registered", 1);
			listener = null;
		}
		if (this.activeConfigs.size() > 0) {
			LOG.error("{} sensors still activated",
					this.activeConfigs.size());
			disableAllSensors();
		}
		handlerThread.quit();
		dispatcher.running = false;
		// Clearing running alone would leave the dispatcher blocked in take, so the thread is also
		// interrupted.
		dataThread.interrupt();
	}

	@Override
	public final SensorStatus disableAllSensors() {
		boolean permanentFailureHappened;
		permanentFailureHappened = false;
		// Every known type is tried, active or not. An inactive type returns a failure, so the
		// result is SENSOR_OK only when all known types were active.
		for (SensorType key : (Set<SensorType>) sensorsByType.keySet()) {
			if (disableSensor(key) != SensorStatus.SENSOR_OK) {
				permanentFailureHappened = true;
			}
		}
		if (permanentFailureHappened) {
			return SensorStatus.SENSOR_FAIL_PERMANENT;
		}
		return SensorStatus.SENSOR_OK;
	}

	@Override
	public final SensorStatus disableSensor(SensorType type) {
		List sensorList = (List) sensorsByType.get(type);
		if (sensorList == null || sensorList.isEmpty()) {
			return SensorStatus.SENSOR_FAIL_PERMANENT;
		}
		// The type is marked inactive before its sensors are unregistered; an inactive type fails
		// without touching the sensor manager.
		if (activeConfigs.remove(type) == null) {
			return SensorStatus.SENSOR_FAIL_PERMANENT;
		}
		Iterator iterator = sensorList.iterator();
		while (iterator.hasNext()) {
			sensorManager.unregisterListener(this, (Sensor) iterator.next());
		}
		return SensorStatus.SENSOR_OK;
	}

	@Override
	public final SensorStatus enableSensor(SensorType type, int rateUs,
			int maxBatchReportLatencyUs) {
		List sensorList = (List) sensorsByType.get(type);
		if (sensorList == null || sensorList.isEmpty()) {
			return SensorStatus.SENSOR_FAIL_NO_SUCH_TYPE;
		}
		SensorConfiguration sensorConfig = new SensorConfiguration(rateUs,
				maxBatchReportLatencyUs);
		HashMap configMap = activeConfigs;
		SensorConfiguration savedConfig = (SensorConfiguration) configMap
				.get(type);
		if (savedConfig != null) {
			// An identical rate and latency is a no-op, so repeat requests don't re-register.
			if (savedConfig.equals(sensorConfig)) {
				LOG.debug(
						"equal rate: {} requested again for type: {}; doing nothing",
						savedConfig, type);
				return SensorStatus.SENSOR_OK;
			}
			// A changed configuration unregisters every sensor of the type before registering
			// again with the new settings.
			Iterator iter = sensorList.iterator();
			while (iter.hasNext()) {
				sensorManager.unregisterListener(this, (Sensor) iter.next());
			}
			configMap.remove(savedConfig);
		}
		// Accuracy stays unknown until onAccuracyChanged reports for the re-registered sensor.
		accuracies.put(type,
				SensorAccuracy.UNKNOWN);
		configMap.put(type, sensorConfig);
		Iterator iter = sensorList.iterator();
		while (iter.hasNext()) {
			Sensor sensor = (Sensor) iter.next();
			// The rotation-quaternion type registers at SENSOR_DELAY_GAME, ignoring the requested
			// rate and latency. Other types use both, with events delivered on the handler thread.
			if (type == SensorType.SENSOR_ROTATION_QUATERNION) {
				sensorManager.registerListener(this, sensor,
						SensorManager.SENSOR_DELAY_GAME, handler);
			} else {
				sensorManager.registerListener(this, sensor, rateUs,
						maxBatchReportLatencyUs, handler);
			}
		}
		return SensorStatus.SENSOR_OK;
	}

	@Override
	public final boolean hasSensor(SensorType type) {
		return sensorsByType.containsKey(type);
	}

	@Override
	public final SensorStatus initialize(ISensorProviderListener listener) {
		this.listener = listener;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
			HashMap temp = sensorsByType;
			SensorType sensorType = toSensorType(sensor.getType());
			List l = (List) temp.get(sensorType);
			if (l == null) {
				l = new LinkedList();
				temp.put(sensorType, l);
			}
			l.add(sensor);
		}
		// The dispatcher thread starts only after the listener and sensor map are set; initialize
		// always returns SENSOR_OK.
		dispatcher = new SensorDataDispatcher(this);
		dataThread = new Thread(
				dispatcher,
				"SensorProvider-DataThread");
		dataThread.start();
		return SensorStatus.SENSOR_OK;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		String logMsg = "sensor " + sensor.getType() + " changed accuracy to "
				+ accuracy;
		LOG.debug(logMsg);
		SensorType type = toSensorType(sensor.getType());
		SensorAccuracy a;
		// Android accuracy values 0 to 3 map to UNRELIABLE through HIGH; anything else is UNKNOWN.
		switch (accuracy) {
			case 0:
				a = SensorAccuracy.UNRELIABLE;
				break;
			case 1:
				a = SensorAccuracy.LOW;
				break;
			case 2:
				a = SensorAccuracy.MEDIUM;
				break;
			case 3:
				a = SensorAccuracy.HIGH;
				break;
			default:
				String debugMsg = "unknown android sensor accuracy: "
						+ accuracy;
				LOG.debug(debugMsg);
				a = SensorAccuracy.UNKNOWN;
				break;
		}
		accuracies.put(type, a);
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		TimeOffsetTracker t = rateTracker;
		int sensorType = event.sensor.getType();
		long timestamp = event.timestamp;
		long timeInMillis = System.currentTimeMillis();
		long timestampMillis;
		// running mean, per sensor type, of the offset between wall clock and event time
		synchronized (t) {
			TimeUnit timeUnit = TimeUnit.NANOSECONDS;
			// Offset is wall-clock millis minus the event time in millis, since event.timestamp is
			// in nanoseconds.
			double timeSinceEvent = timeInMillis - timeUnit.toMillis(timestamp);
			Double mean = (Double) ((ConcurrentHashMap) t.target).get(sensorType);
			Long times = (Long) ((ConcurrentHashMap) t.state).get(sensorType);
			if (mean == null) {
				mean = timeSinceEvent;
				times = 1L;
			}
			double dTimes = (double) times;
			// Incremental mean over n samples. With offsets 1000 then 1010, the first event seeds
			// 1000 and stores count 2; the second gives 0.5*1000 + 1010/2 = 1005.
			mean = (dTimes - 1.0D) / dTimes * mean + timeSinceEvent / dTimes;
			// The event is stamped with its own time plus the averaged offset, so per-event
			// variation in the wall-clock reading is averaged out.
			long avgTimestamp = (long) (double) mean + timeUnit.toMillis(timestamp);
			((ConcurrentHashMap) t.target).put(sensorType, mean);
			((ConcurrentHashMap) t.state).put(sensorType, times + 1L);
			timestampMillis = avgTimestamp;
		}
		SensorType sensorType2 = toSensorType(event.sensor.getType());
		SensorAccuracy accuracy = (SensorAccuracy) accuracies.get(sensorType2);
		// values is cloned so the queued event doesn't share the array held by the SensorEvent.
		QueuedSensorEvent localQueue = new QueuedSensorEvent(event.values.clone(),
				sensorType2, accuracy, timestampMillis);
		boolean offerResult = dataQueue.offer(localQueue);
		// When the queue is full, all pending events are discarded so the newest one can be
		// queued.
		if (!offerResult) {
			LOG.error("dataQueue is full. clearing the whole queue");
			dataQueue.clear();
			offerResult = dataQueue.offer(localQueue);
			if (!offerResult) {
				LOG.error("couldn't offer data to queue although it should be empty");
			}
		}
	}

	@Override
	public final SensorStatus removeListener(ISensorProviderListener listener) {
		// Only the currently registered listener can be removed. Any other listener, or a call
		// with none registered, gets SENSOR_FAIL_RETRY.
		if (this.listener != null && this.listener.equals(listener)) {
			this.listener = null;
			return SensorStatus.SENSOR_OK;
		}
		LOG.error("Listener to be removed was not removed!");
		return SensorStatus.SENSOR_FAIL_RETRY;
	}
}
