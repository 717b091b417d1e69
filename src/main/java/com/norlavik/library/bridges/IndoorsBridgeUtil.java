/*
 * Sends protocol messages to an Indoors instance, encoding each MessageCode as its ordinal in
 * Message.what. The public overloads supply a null reply Messenger or a null Bundle and pass
 * everything to trySend, which logs any send exception and returns it instead of throwing.
 */
package com.norlavik.library.bridges;

import bridge.MapPositionListener;

import app.protocol.MessageCode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.norlavik.library.Indoors;
import com.google.common.util.concurrent.FutureCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IndoorsBridgeUtil {
	public static final Logger log = LoggerFactory
			.getLogger("IndoorsBridgeUtil");

	public static void sendMessage(Indoors indoors, MessageCode what) {
		sendMessage(indoors, (Messenger) null, what);
	}

	public static void sendMessage(Indoors indoors, MessageCode what, Bundle b) {
		sendMessage(indoors, (Messenger) null, what, b);
	}

	public static void sendMessage(Indoors indoors, Messenger replyTo, MessageCode what) {
		sendMessage(indoors, replyTo, what, null);
	}

	public static void sendMessage(Indoors indoors, Messenger replyTo, MessageCode what,
			Bundle b) {
		trySend(indoors, replyTo, what, b);
	}

	/**
	 * Returns null on success, or the exception thrown by indoors.sendMessage; the public
	 * sendMessage overloads discard this result, so their failures appear only in the log.
	 */
	static Exception trySend(Indoors indoors, Messenger replyTo, MessageCode what,
			Bundle b) {
		Message message = Message.obtain(null /* no handler needed */,
				what.ordinal());
		message.replyTo = replyTo;
		message.setData(b);
		// Send failures are logged and returned, so callers can report them.
		try {
			indoors.sendMessage(message);
		} catch (Exception e) {
			log.error("could not send info", e);
			return e;
		}
		return null;
	}

	/**
	 * Replies arrive on the main thread through a MapPositionListener built from the code and the
	 * callback; if sending fails, the callback's onFailure runs at once on the calling thread.
	 */
	public static void sendMessageWithCallback(Indoors indoors, Bundle b,
			MessageCode what, FutureCallback callback) {
		Messenger replyTo = null;
		if (callback != null) {
			MapPositionListener replyListener = new MapPositionListener(what,
					callback);
			Handler replyHandler = new Handler(
					Looper.getMainLooper(), replyListener);
			replyTo = new Messenger(replyHandler);
		}
		Exception failure = trySend(indoors, replyTo, what, b);
		if (failure != null && callback != null) {
			callback.onFailure(failure);
		}
	}
}
