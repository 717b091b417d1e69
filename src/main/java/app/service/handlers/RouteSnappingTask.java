/*
 * Applies one route-snapping or tracking command to the localization service, picked by the action
 * code given at construction. Codes 0 and 5 set the snapping threshold. Codes 1 and 3 turn
 * predefined snapping off and on, and 2 loads a custom route path. Code 4 stops locating and
 * resets source state, and 6 sets the paused flag. Code 7 starts Bluetooth and Wi-Fi tracking, and
 * any other code stops them. For 0, 1 and 3 the locator is called only while it runs, but the
 * service fields are always updated.
 */
package app.service.handlers;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.norlavik.library.IndoorsException;
import com.norlavik.locator.Coordinate3D;
import com.norlavik.locator.CppVectorOfCoordinate3D;
import com.norlavik.locator.DistanceUnit;
import com.norlavik.service.Worker;
import com.norlavik.shared.Coordinate;

import java.util.ArrayList;

import app.protocol.MessageCode;
import app.protocol.MessageSender;
import app.util3.SystemSourceState;
import app.wifi.source.RadioProvider2;
import locator.service.LocalizationService;

public final class RouteSnappingTask extends MessageTask
{
	public final int action;
	public final LocalizationService router;

	public RouteSnappingTask(Message m, Worker worker, LocalizationService router, int action)
	{
		super(m, worker);
		this.action = action;
		this.router = router;
	}

	@Override
	public final void execute()
	{

		switch (this.action)
		{
			case 0:
			{
				Bundle data = message.getData();
				double distance = data.getDouble("SNAPPING_THRESHOLD");

				if (router.isLocatorRunning())
				{
					router.locator.setRouteSnappingThreshold(distance);
				}

				router.headingOffset = distance;
				break;
			}
			case 1:
			{
				if (router.isLocatorRunning())
				{
					router.locator.disablePredefinedRouteSnapping();
				}

				router.started = false;
				break;
			}
			case 2:
			{
				@SuppressWarnings("unchecked")
				ArrayList<Coordinate> routePath = (ArrayList<Coordinate>) message.getData().getSerializable("ENABLE_ROUTE_SNAP_ROUTING_PATH");

				// Codes 2 and 5 need only a locator object, not a running locator, and do nothing
				// without one; a missing path also makes code 2 do nothing.
				if (router.locator != null && routePath != null)
				{
					CppVectorOfCoordinate3D path = new CppVectorOfCoordinate3D();

					for (Coordinate c : routePath)
					{
						// Each route point becomes one millimetre-based native coordinate, added
						// in list order.
						Coordinate3D coordinate3D = new Coordinate3D(c.x, c.y, c.z, DistanceUnit.mm);
						path.add(coordinate3D);
					}

					router.locator.enableRouteSnapping(path);
				}

				break;
			}
			case 3:
			{
				if (router.isLocatorRunning())
				{
					router.locator.enablePredefinedRouteSnapping();
				}

				router.started = true;
				break;
			}
			case 4:
			{
				Messenger replyTo = this.replyTo;
				MessageCode type = MessageCode.RESET_TO_FACTORY_DEFAULT;

				try
				{
					router.stopLocating();
					SystemSourceState.reset(SystemSourceState.INSTANCE);

					Message.obtain(null, 61);
				}
				catch (Throwable e)
				{
					IndoorsException error = new IndoorsException(e.getMessage());
					// Any failure while stopping or resetting is sent to the client as an error,
					// and the confirmation below is skipped.
					Worker.sendError(replyTo, error);
					break;
				}

				// On success the client gets a reset confirmation with no bundle.
				MessageSender.sendBundle(replyTo, type, null);
				break;
			}
			case 5:
			{
				long radius = message.getData().getLong("ENABLE_ROUTE_SNAP_THRESHOLD");

				if (router.locator != null)
				{
					router.locator.setRouteSnappingThreshold(radius);
				}
				break;
			}
			case 6:
			{
				router.paused = true;

				break;
			}
			case 7:
				RadioProvider2 dm = router.sdkService.dataProvider;

				dm.bluetoothSource.startTracking();
				dm.wifiSource.startTracking();

				break;
			default:
				dm = router.sdkService.dataProvider;

				dm.bluetoothSource.stopTracking();
				dm.wifiSource.stopTracking();

				break;
		}
	}

	@Override public final Object call()
	{

		switch (action)
		{
			case 0:
				execute();
				break;
			case 1:
				execute();
				break;
			case 2:
				execute();
				break;
			case 3:
				execute();
				break;
			case 4:
				execute();
				break;
			case 5:
				execute();
				break;
			case 6:
				execute();
				break;
			case 7:
				execute();
				break;
			default:
				execute();
				break;
		}

		return null;
	}
}
