/*
 * Handles two commands, chosen by the constructor used: starting or stopping a debug stream for a
 * controller session, and registering a client. Start attaches a forwarder that sends debug output
 * to the reply-to messenger, and stop detaches it. The session's active flag refuses a second
 * start or a stop without a start, and each command replies with itself or an error code.
 * Registration stores a new session and gives its license key and credentials to the engine. It
 * then copies bundled map assets into the client's data directory and registers that directory.
 */
package app.service.handlers;

import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.norlavik.library.ErrorCode;
import com.norlavik.locator.DebugStream;
import com.norlavik.service.Worker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;

import app.protocol.ClientSession;
import app.protocol.LocationBroadcaster;
import app.protocol.MessageCode;
import app.protocol.MessageSender;
import locator.service.DebugStreamForwarder;
import locator.service.HandlerService;
import locator.service.LocatorService;

public final class WorkerCommandTask extends MessageTask
{
	/**
	 * Holds a controller session for action 0 or the locator service for action 1, and execute
	 * casts it back according to action.
	 */
	public final Object target;
	public final int action;

	public WorkerCommandTask(Message m, Worker worker, locator.service.ClientSession controller)
	{
		super(m, worker);
		action = 0;
		target = controller;
	}

	public WorkerCommandTask(Message m, Worker worker, LocatorService service, LocationBroadcaster cache)
	{
		super(m, worker);
		action = 1;
		target = service;
	}

	@Override
	public final void execute()
	{
		switch (action)
		{
			case 0:
				locator.service.ClientSession s = (locator.service.ClientSession) target;
				String command = message.getData().getString("command");
				MessageCode code = MessageCode.SERVICE_CONTROL_DEBUG_STREAM;

				if (command.equals("start"))
				{
					Messenger replyTo = message.replyTo;

					try
					{
						if (s.active)
						{
							// Thrown only to reach the catch below, which reports that the stream
							// cannot start; this is how a start while already active is refused.
							throw new IllegalStateException();
						}

						DebugStream.getInstance().addListener(s.debugForwarder = new DebugStreamForwarder(replyTo));
						s.active = true;

						Bundle bundle = new Bundle();
						bundle.putString("command", "start");
						MessageSender.sendBundle(replyTo, code, bundle);
					}
					catch (Throwable e)
					{
						MessageSender.sendError(replyTo, code, ErrorCode.GENERAL_CAN_NOT_START_DEBUG_STREAM);
					}
				}
				else if (command.equals("stop"))
				{
					Messenger replyTo = message.replyTo;

					try
					{
						if (!s.active)
						{
							throw new IllegalStateException();
						}

						DebugStream.getInstance().removeListener(s.debugForwarder);
						s.debugForwarder = null;
						s.active = false;

						Bundle bundle = new Bundle();
						bundle.putString("command", "stop");
						MessageSender.sendBundle(replyTo, code, bundle);
					}
					catch (Throwable e)
					{
						MessageSender.sendError(replyTo, code, ErrorCode.GENERAL_CAN_NOT_STOP_DEBUG_STREAM);
					}
				}
				else
				{
					locator.service.ClientSession.logger.error("Unknown command: {}", command);
				}

				break;
			default:
				ConcurrentHashMap<Messenger, ClientSession> listeners = worker.listeners;

				if (listeners.containsKey(replyTo))
				{
					// An already registered messenger is only notified again; its key, credentials
					// and maps are not applied again.
					worker.notifyClient(replyTo);
				}
				else
				{
					Message m = this.message;
					String key = m.getData().getString("licenseKey");
					String username = m.getData().getString("user");
					String password = m.getData().getString("password");

					ClientSession client = new ClientSession(replyTo, key, worker);

					listeners.put(client.messenger, client);

					worker.notifyClient(client.messenger);
					LocatorService engine = (LocatorService) target;

					engine.networkManager.setDefaultApiKey(key);
					engine.recorderFactory.setAPIKey(key);
					engine.toolkitRecorderFactory.setAPIKey(key);
					engine.cacheManager.refreshCache();

					// Credentials are set only when both user and password are present; otherwise
					// no auth call is made.
					boolean hasCreds = username != null && password != null;

					if (hasCreds)
					{
						engine.networkManager.setDefaultAuth(username, password);
					}
					else
					{
						HandlerService.logger.debug("ignored null-credentials");
					}

					Logger log = Worker.LOG;

					// Load all included maps immediately
					long time = System.currentTimeMillis();
					String[] assets;

					try
					{
						assets = worker.getAssets().list("maps");
					}
					catch (IOException e)
					{
						log.debug("can't open assets/maps folder");

						// If the asset folder cannot be listed, registration ends here without
						// copying maps or logging the load time.
						return;
					}

					if (assets != null)
					{
						File dir = new File(client.dataDir, "assets/");

						if (!dir.exists())
						{
							dir.mkdirs();
						}

						List<String> list = Arrays.asList(dir.list());

						// Starts as every file already in the copy directory, and each bundled map
						// name is removed from it, so whatever remains is deleted as stale. For
						// example, a directory with a.idm and b.idm and assets with a.idm leaves
						// b.idm to delete.
						ArrayList<String> oldAssetMaps = new ArrayList<>(list);

						for (String m2 : assets)
						{
							// Only .idm and .idp files are copied; any other name found in the
							// directory stays in the stale list and is deleted below.
							if (m2.endsWith(".idm") || m2.endsWith(".idp"))
							{
								oldAssetMaps.remove(m2);
							}
							else
							{
								continue;
							}

							byte[] buffer = new byte[10240];
							long bytesRead = 0;

							try
							{
								AssetFileDescriptor afd = worker.getAssets().openFd("maps/" + m2);
								long length = afd.getLength();
								afd.close();
								// The size comes from the asset's file descriptor when openFd
								// succeeds; otherwise the stream is read to the end to count its
								// bytes.
								bytesRead = length;
							}
							catch (IOException e)
							{
								String msg = "ASSETS_MAPS can't get file size via fd for ";
								log.debug(msg + m2 + "(" + e.getMessage() + ")");

								try (InputStream in = worker.getAssets().open("maps/" + m2))
								{

									int i;

									while ((i = in.read(buffer, 0, buffer.length)) != -1)
									{
										bytesRead += i;
									}
								}
								catch (IOException e2)
								{
									msg = "ASSETS_MAPS can't get file size at all, skipping ";
									log.debug(msg + m2 + " " + e2.getMessage());

									continue;
								}

								if (bytesRead <= 0)
								{
									log.debug("ASSETS_MAPS read " + bytesRead + " bytes from file " + m2);

									continue;
								}
							}

							log.debug("ASSETS_MAPS idm: " + m2 + " " + bytesRead);

							File file = new File(dir, m2);

							// An existing copy whose length equals the asset size is kept and not
							// copied again, so equal sizes with different content also count as
							// unchanged.
							if (file.exists() && file.length() == bytesRead)
							{
								log.debug("ASSETS_MAPS " + m2 + " already existing.");
							}
							else
							{
								try (InputStream in = worker.getAssets().open("maps/" + m2);
									FileOutputStream out = new FileOutputStream(file))
								{

									int i;
									while ((i = in.read(buffer, 0, buffer.length)) != -1)
									{
										out.write(buffer, 0, i);
									}

									out.flush();
									out.close();
								}
								catch (IOException e)
								{
									log.debug("ASSETS_MAPS can't read file " + m2);
								}
							}
						}

						for (String delete : oldAssetMaps)
						{
							log.debug("Remove old map {}.", delete);
							File toRemove = new File(dir, delete);

							if (!toRemove.delete())
							{
								log.warn("Could not remove file {}", toRemove.getPath());
							}
						}

						// The directory is registered after all copies and deletions, through the
						// worker's engine reference rather than target.
						worker.engine.cacheManager.addMapDirectory(dir.getAbsolutePath());
					}

					time = System.currentTimeMillis() - time;
					log.debug("load asset maps took: " + time + "ms");
				}
				break;
		}
	}

	@Override
	public final Object call()
	{
		execute();

		return null;
	}
}
