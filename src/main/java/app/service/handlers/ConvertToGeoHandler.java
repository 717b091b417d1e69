/*
 * Handles a request to turn an indoor position into latitude and longitude. The message's x, y and
 * z ints become a millimetre Coordinate3D, which GeoLocationUtil maps to a global location using
 * the service's InputManager, and the result goes back to the client under CONVERT_TO_GEO.
 */
package app.service.handlers;

import android.os.Bundle;
import android.os.Message;

import app.protocol.MessageCode;
import app.protocol.MessageSender;

import com.norlavik.locator.Coordinate3D;
import com.norlavik.locator.DistanceUnit;
import com.norlavik.locator.GeoLocationUtil;
import com.norlavik.locator.GlobalLocation;
import com.norlavik.locator.InputManager;
import com.norlavik.service.Worker;

import locator.service.LocatorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConvertToGeoHandler extends MessageTask {

	public final LocatorService locatorContext;

	private static final Logger logger = LoggerFactory.getLogger(ConvertToGeoHandler.class
	        .getSimpleName());

	public ConvertToGeoHandler(Message msg, Worker worker, LocatorService context) {
		super(msg, worker);
		this.locatorContext = context;
	}

	@Override
	public void execute() {
		InputManager iManager = this.locatorContext.inputManager;
		Bundle data = this.message.getData();
		// Missing keys read as 0, so an incomplete request converts the origin on floor 0 rather
		// than failing.
		int x = data.getInt("x");
		int y = data.getInt("y");
		int floor = data.getInt("z");

		Coordinate3D coordinate3d = new Coordinate3D(x, y, floor, DistanceUnit.mm);
		GlobalLocation gLocation =
		        GeoLocationUtil.toGlobalLocation(coordinate3d, iManager);

		Bundle bundle = new Bundle();
		bundle.putDouble("lat", gLocation.getLatpos());
		bundle.putDouble("lon", gLocation.getLongpos());

		MessageSender.sendBundle(super.replyTo, MessageCode.CONVERT_TO_GEO, bundle);
	}

	@Override
	public Object call() {
		// call lets the task run on an executor; it always returns null.
		execute();
		return null;
	}
}
