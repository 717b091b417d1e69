/*
 * Manages a debug value stream from the Indoors service, starting it when the first listener
 * registers and stopping it when the last one unregisters. Start and stop send a control message
 * whose reply Messenger points at a dedicated "debug-stream" handler thread. On that thread,
 * handleMessage sets debugStreamActive or records debugStreamError and signals stateChanged, while
 * the caller waits on that condition. Incoming debug values go to every registered listener, and
 * initialize must set indoors before the first registration.
 */
package com.norlavik.library.bridges;

import app.protocol.MessageCode;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;

import com.norlavik.library.ErrorCode;
import com.norlavik.library.Indoors;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IndoorsDebugBridge implements Handler.Callback {
	public static final Logger log = LoggerFactory.getLogger(IndoorsDebugBridge.class.getSimpleName());

	public static final String CONTROL_COMMAND = "command";
	public static final String CONTROL_COMMAND_START = "start";
	public static final String CONTROL_COMMAND_STOP = "stop";

	public Indoors indoors;

	public Messenger debugStreamMessenger;
	public boolean debugStreamActive;
	public Handler debugHandler;
	public HandlerThread debugHandlerThread;
	public Integer debugStreamError;
	public final CopyOnWriteArrayList<DebugInfoListener> debugInfoListeners;
	/**
	 * Guards the active flag and error field; handleMessage and destroy signal stateChanged
	 * whenever they change them.
	 */
	public final ReentrantLock lock;
	public final Condition stateChanged;

	public interface DebugInfoListener {
		void valueAdded(String key, String value);
	}

	public IndoorsDebugBridge() {
		this.debugStreamActive = false;
		this.debugStreamError = null;
		this.debugInfoListeners = new CopyOnWriteArrayList<DebugInfoListener>();
		this.lock = new ReentrantLock();
		this.stateChanged = lock.newCondition();
	}

	/**
	 * Must run with lock held, as registerDebugInfoListener does, because stateChanged.await
	 * requires it. The await releases the lock so the handler thread can record the reply. It
	 * waits in 20-second steps until the service reports a start or an error, and quits the
	 * handler thread on every failure path.
	 */
	public final void startDebugStream() {
		if (!debugInfoListeners.isEmpty()) {
			throw new IllegalStateException();
		}

		log.debug("Starting {}", IndoorsDebugBridge.class.getSimpleName());
		debugStreamError = null;

		debugHandlerThread = new HandlerThread("debug-stream");
		debugHandlerThread.start();

		debugHandler = new Handler(debugHandlerThread.getLooper(), this);

		debugStreamMessenger = new Messenger(debugHandler);

		Bundle b = new Bundle();
		b.putString(CONTROL_COMMAND, CONTROL_COMMAND_START);
		Exception failure = IndoorsBridgeUtil.trySend(indoors, debugStreamMessenger, MessageCode.SERVICE_CONTROL_DEBUG_STREAM, b);
		if (failure != null) {
			debugHandlerThread.quit();
			throw new RuntimeException("Could not start debug stream", failure);
		}

		while (!debugStreamActive && debugStreamError == null) {
			try {
				if (!stateChanged.await(20, TimeUnit.SECONDS)) {
					log.warn("Starting debug stream timed out");
					debugHandlerThread.quit();
					throw new RuntimeException("Could not start debug stream");
				}
			} catch (InterruptedException e) {
				// ignore
			}
		}
		if (debugStreamError != null) {
			debugHandlerThread.quit();
			// The service reports errors as ErrorCode ordinals, so a value of 2 becomes
			// ErrorCode.values()[2].
			ErrorCode code = ErrorCode.values()[debugStreamError];
			throw new RuntimeException(code.getErrorMessage());
		}
	}

	/**
	 * Reuses the Messenger that startDebugStream created, so it must follow a successful start;
	 * like start, it needs lock held.
	 */
	public final void stopDebugStream() {
		if (!debugInfoListeners.isEmpty()) {
			throw new IllegalStateException();
		}

		debugStreamError = null;
		Bundle b = new Bundle();
		b.putString(CONTROL_COMMAND, CONTROL_COMMAND_STOP);
		Exception failure = IndoorsBridgeUtil.trySend(indoors, debugStreamMessenger, MessageCode.SERVICE_CONTROL_DEBUG_STREAM, b);
		if (failure != null) {
			throw new RuntimeException("Could not stop debug stream", failure);
		}

		while (debugStreamActive && debugStreamError == null) {
			try {
				if (!stateChanged.await(20, TimeUnit.SECONDS)) {
					log.warn("Stopping debug stream timed out");
					throw new RuntimeException("Could not stop debug stream");
				}
			} catch (InterruptedException e) {
				// ignore
			}
		}

		// The handler thread is torn down only after the service confirms the stop; if an error
		// arrived while the stream was still active, the thread and Messenger stay in place.
		if (!debugStreamActive) {
			debugHandlerThread.quit();
			debugHandlerThread = null;
			debugHandler = null;
			debugStreamMessenger = null;
		}

		if (debugStreamError != null) {
			ErrorCode code = ErrorCode.values()[debugStreamError];
			throw new RuntimeException(code.getErrorMessage());
		}
	}

	/**
	 * signalAll runs even when the stream is inactive, so any caller blocked in start or stop
	 * wakes up and rechecks its loop condition.
	 */
	public void destroy() {
		lock.lock();
		try {
			if (debugStreamActive) {
				debugHandlerThread.quit();
				debugHandlerThread = null;
				debugHandler = null;
				debugStreamMessenger = null;
				debugStreamActive = false;

				debugInfoListeners.clear();
			}
			stateChanged.signalAll();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		MessageCode id = MessageCode.values()[msg.what];
		switch (id) {
			case SERVICE_INFORM_DEBUG_VALUE: {
				Bundle debugData = msg.getData();
				// Each key of the bundle is passed with its string value to every listener. The
				// copy-on-write list allows this iteration while listeners are added or removed
				// under lock.
				for (String key : debugData.keySet()) {
					String value = debugData.getString(key);
					for (DebugInfoListener l : debugInfoListeners) {
						l.valueAdded(key, value);
					}
				}
				break;
			}
			case SERVICE_CONTROL_DEBUG_STREAM: {
				lock.lock();
				try {
					Bundle b = msg.getData();

					// An "error" entry takes precedence over the command; in both cases, waiters
					// are woken to recheck state.
					if (b.containsKey("error")) {
						debugStreamError = b.getInt("error");
					} else {
						String command = b.getString(CONTROL_COMMAND);
						if (command.equals(CONTROL_COMMAND_START)) {
							debugStreamActive = true;
						} else if (command.equals(CONTROL_COMMAND_STOP)) {
							debugStreamActive = false;
						} else {
							log.warn("Unknown command: {}", command);
						}
					}
					stateChanged.signalAll();
				} finally {
					lock.unlock();
				}
				return true;
			}
			default: {
				log.error("unknown message: " + id);
				return true;
			}
		}
		return true;
	}

	public void initialize(Indoors indoors) {
		this.indoors = indoors;
	}

	/**
	 * The stream starts before the listener is added, because startDebugStream rejects calls while
	 * any listener is registered.
	 */
	public void registerDebugInfoListener(DebugInfoListener listener) {
		lock.lock();
		try {
			if (!debugStreamActive) {
				startDebugStream();
			}
			log.debug("Register new listener");
			debugInfoListeners.add(listener);
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Removing the last listener stops the stream; the list must be empty at that point for
	 * stopDebugStream to proceed.
	 */
	public void unregisterDebugInfoListener(DebugInfoListener listener) {
		lock.lock();
		try {
			log.debug("Unregister listener");
			debugInfoListeners.remove(listener);
			if (debugInfoListeners.isEmpty()) {
				if (debugStreamActive) {
					log.debug("No more listeners, stopping.");
					stopDebugStream();
				} else {
					log.warn("Debug stream can not be stopped because it wasn't started.");
				}
			}
		} finally {
			lock.unlock();
		}
	}
}
