package bridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.protocol.MessageCode;

import com.google.common.util.concurrent.FutureCallback;
import com.norlavik.library.IndoorsException;

/**
 * Hands the service's reply to a request to its callback: the reply's bundle on the expected code,
 * the exception on an error reply.
 */
public final class MapPositionListener implements Handler.Callback {
	public final MessageCode what;
	public final FutureCallback callback;

	public MapPositionListener(MessageCode what, FutureCallback callback) {
		this.what = what;
		this.callback = callback;
	}

	@Override
	public boolean handleMessage(Message message) {
		Bundle data = message.getData();
		data.setClassLoader(IndoorsException.class.getClassLoader());
		if (message.what == what.ordinal()) {
			callback.onSuccess(data);
			return true;
		}
		if (message.what == MessageCode.CLIENT_ERROR.ordinal()) {
			callback.onFailure((IndoorsException) data.getSerializable("error"));
			return true;
		}
		return false;
	}
}
