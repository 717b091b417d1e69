/*
 * Stand-in for the engine's sending of the client's own requests (the native sides of
 * com.sytenix.internal.jni.CoreRequestSender, CoreRequest, CoreFileRequest and
 * CoreArcGISAuthenticationChallenge). A request that requires a credential, or that a portal
 * answers "token required" (499/498), raises an ArcGIS authentication challenge through the
 * authentication manager's callback (once per request); the credential that
 * answers it is added to the manager's store and its token to the request's parameters. The request
 * then goes to ArcGISEnvironment's request-required callback (the SDK's RtcRequestHandler), and the
 * pending task completes with the response it hands back: an HTTP error status or a cancelled
 * challenge fail it, a client failure is handed on as it was thrown. The engine's own requests
 * (token requests) go the same way (post).
 */
package standin.engine;

import com.sytenix.exceptions.OperationCancelledException;
import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreRequestSender", isInAndroidSdk = false)
public class ShadowCoreRequestSender {

	/** A native request that the engine asks the client to send. */
	static final class Request {
		final String uri;
		final Object context;
		final String filePath;
		final Engine.Dictionary parameters = new Engine.Dictionary(Engine.code("CoreElementType", "STRING"), Engine.code("CoreElementType", "STRING"));
		final Engine.Dictionary headers = new Engine.Dictionary(Engine.code("CoreElementType", "STRING"), Engine.code("CoreElementType", "STRING"));
		final Engine.Task task;
		volatile boolean canceled;
		long cancelCallback;
		/** The authentication manager that challenges for it (0 for the engine's own requests). */
		long manager;
		/** Whether a challenge was raised for it already. */
		boolean challenged;

		Request(String uri, Object context, String filePath, Engine.Task task) {
			this.uri = uri;
			this.context = context;
			this.filePath = filePath;
			this.task = task;
		}
	}

	/** A raised ArcGIS authentication challenge: completes with the answering credential or an Engine.Error. */
	static final class Challenge {
		final String url;
		final CompletableFuture<Object> answer = new CompletableFuture<>();

		Challenge(String url) {
			this.url = url;
		}
	}

	/** The servers (server contexts) that ArcGIS authentication challenges were raised for. */
	static final java.util.Set<String> challengedServers = java.util.concurrent.ConcurrentHashMap.newKeySet();

	@Implementation protected static long nativeSendRequest(long manager, String url, Object requestContext, String filePath, boolean credentialRequired) {
		Engine.Task task = Engine.pending();
		Request request = new Request(url, requestContext, filePath, task);
		request.manager = manager;
		task.onCancel = () -> cancel(request);
		if (credentialRequired) {
			challenge(request);
		} else {
			hand(request);
		}
		return Engine.put(task);
	}

	/**
	 * Raises an ArcGIS authentication challenge for a request: the credential that answers it goes to
	 * the store and its token into the request, which is then handed to the client; an answer that
	 * fails fails the request.
	 */
	private static void challenge(Request request) {
		request.challenged = true;
		Challenge challenge = new Challenge(request.uri);
		challengedServers.add(Auth.serverContext(request.uri));
		Auth.Manager authenticationManager = Engine.get(request.manager);
		Auth.callBack(authenticationManager.challengeCallback, "onArcGISAuthenticationChallengeIssued", new Class<?>[] {long.class}, Engine.put(challenge));
		challenge.answer.thenAccept(answer -> {
			if (answer instanceof Engine.Error) {
				Engine.complete(request.task, null, answer);
				return;
			}
			ShadowCoreArcGISCredentialStore.nativeAddForURL(Engine.put(authenticationManager.store), Engine.put(answer), "");
			request.parameters.entries.put(string("token"), string(((Auth.Credential) answer).token));
			hand(request);
		});
	}

	/** Whether a response is a portal's "token required" (or invalid token) error, which a token answers. */
	private static boolean tokenRequired(Object response) {
		com.sytenix.httpcore.Response.Body body = ((com.sytenix.httpcore.Response) response).getBody();
		if (body == null) {
			return false;
		}
		try {
			String head = new String(body.peek().readNBytes(64), StandardCharsets.UTF_8).replace(" ", "");
			return head.startsWith("{\"error\":{\"code\":499") || head.startsWith("{\"error\":{\"code\":498");
		} catch (IOException e) {
			return false;
		}
	}

	/** Hands a request to the client: ArcGISEnvironment's request-required callback. */
	private static void hand(Request request) {
		try {
			Method onRequestRequired = Class.forName("com.sytenix.ArcGISEnvironment").getDeclaredMethod("onRequestRequired", long.class);
			onRequestRequired.setAccessible(true);
			onRequestRequired.invoke(null, Engine.put(request));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sends the engine's own form POST (e.g. a token request) through the client, whose network
	 * challenges authenticate it, and gives the response body or the request's error.
	 */
	static CompletableFuture<byte[]> post(String url, java.util.Map<String, String> parameters) {
		Engine.Task task = Engine.pending();
		Request request = new Request(url, null, null, task);
		parameters.forEach((name, value) -> request.parameters.entries.put(string(name), string(value)));
		CompletableFuture<byte[]> body = new CompletableFuture<>();
		task.whenDone.add(() -> {
			if (task.error != null) {
				body.completeExceptionally(new IOException(((Engine.Error) task.error).message));
			} else {
				body.complete((byte[]) task.result);
			}
		});
		hand(request);
		return body;
	}

	/**
	 * Sends the engine's own request (a portal item, a map's data: the item's data, a feature service's layers and attachments) as
	 * the SDK's own requests go (ClientRequestSender): with the token of the credential that the environment's store holds for
	 * the URL, through the client, whose network challenges authenticate it.
	 */
	static CompletableFuture<byte[]> sendAsync(String url, java.util.Map<String, String> form) {
		java.util.Map<String, String> parameters = new java.util.LinkedHashMap<>(form == null ? java.util.Map.of() : form);
		String token = Auth.token(url);
		if (token != null) {
			parameters.put("token", token);
		}
		return post(url, parameters);
	}

	/** As sendAsync, waiting for the response body; the request's error is thrown. */
	static byte[] send(String url, java.util.Map<String, String> form) throws IOException {
		try {
			return sendAsync(url, form).get();
		} catch (InterruptedException | java.util.concurrent.ExecutionException e) {
			throw new IOException(e.getCause());
		}
	}

	private static Engine.Element string(String value) {
		return new Engine.Element(Engine.code("CoreElementType", "STRING"), value);
	}

	private static void cancel(Request request) {
		request.canceled = true;
		Auth.callBack(request.cancelCallback, "onCancelRequest", new Class<?>[0]);
	}

	/** The error of a failed request: a cancelled authentication is the engine's cancel error. */
	private static Object error(Throwable failure) {
		for (Throwable cause = failure; cause != null; cause = cause.getCause()) {
			if (cause instanceof OperationCancelledException) {
				return Engine.get(Engine.error(Engine.code("CoreErrorType", "AUTHENTICATIONCHALLENGECANCELED"), cause.getMessage(), null));
			}
		}
		return Engine.get(Engine.failure(failure));
	}

	private static void close(Object response) {
		try {
			((Closeable) response).close();
		} catch (IOException e) {
			// the response is not used
		}
	}

	private static Object httpError(int statusCode, String uri) {
		return Engine.get(Engine.error(Engine.code("CoreErrorType", "COMMONINTERNALERROR"), "HTTP " + statusCode + ": " + uri, null));
	}

	static Request request(long handle) {
		return Engine.get(handle);
	}

	static byte[] bytes(String value) {
		return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
	}

	@Implements(className = "com.sytenix.internal.jni.CoreRequest", isInAndroidSdk = false)
	public static class ShadowCoreRequest {

		@Implementation protected static int nativeGetObjectType(long handle) {
			return Engine.code("CoreRequestType", request(handle).filePath != null ? "FILEREQUEST" : "REQUEST");
		}

		@Implementation protected static byte[] nativeGetURI(long handle) { return bytes(request(handle).uri); }

		@Implementation protected static int nativeGetHTTPOperation(long handle) { return Engine.code("CoreHTTPOperation", "POST"); }

		@Implementation protected static byte[] nativeGetContentType(long handle) { return bytes(""); }

		@Implementation protected static long nativeGetAttachments(long handle) { return Engine.put(new Engine.Elements(Engine.code("CoreElementType", "REQUESTATTACHMENT"))); }

		@Implementation protected static long nativeGetHeaders(long handle) { return Engine.put(request(handle).headers); }

		@Implementation protected static long nativeGetParameters(long handle) { return Engine.put(request(handle).parameters); }

		@Implementation protected static Object nativeGetRequestContext(long handle) { return request(handle).context; }

		@Implementation protected static boolean nativeIsCanceled(long handle) { return request(handle).canceled; }

		@Implementation protected static void nativeHandleResponseWithResponse(long handle, byte[] data, String text, String contentType, int statusCode, Throwable error, long headers) {
			Request request = request(handle);
			if (error != null) {
				Engine.complete(request.task, null, error(error));
			} else if (statusCode >= 400) {
				Engine.complete(request.task, null, httpError(statusCode, request.uri));
			} else {
				Engine.complete(request.task, request.context == null ? data : null, null);
			}
		}

		@Implementation protected static void nativeHandleResponseWithClientResponse(long handle, Object response, int statusCode) {
			Request request = request(handle);
			if (statusCode < 400 && !request.challenged && tokenRequired(response)) {
				// A portal that requires a token answers without one as it does: the engine challenges
				// and sends the request again with the token.
				close(response);
				Request again = new Request(request.uri, request.context, request.filePath, request.task);
				again.manager = request.manager;
				request.task.onCancel = () -> cancel(again);
				challenge(again);
				return;
			}
			if (statusCode >= 400) {
				close(response);
				Engine.complete(request.task, null, httpError(statusCode, request.uri));
			} else {
				Engine.complete(request.task, new Engine.Element(Engine.code("CoreElementType", "VARIANT"), response), null);
			}
		}

		@Implementation protected static long nativeSetCancelRequestCallback(long handle, long helper) {
			return request(handle).cancelCallback = Engine.put(helper);
		}

		@Implementation protected static void nativeDestroyRequestCancelRequestCallback(long handle, long callbackHandle) {
			Request request = request(handle);
			if (request != null) {
				request.cancelCallback = 0;
			}
		}

		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreFileRequest", isInAndroidSdk = false)
	public static class ShadowCoreFileRequest {

		@Implementation protected static byte[] nativeGetFilePath(long handle) { return bytes(request(handle).filePath); }

		@Implementation protected static void nativeSetTotalBytesToReceive(long handle, long bytes) {
		}

		@Implementation protected static void nativeSetCurrentBytesReceived(long handle, long bytes) {
		}
	}

	@Implements(className = "com.sytenix.internal.jni.CoreArcGISAuthenticationChallenge", isInAndroidSdk = false)
	public static class ShadowCoreArcGISAuthenticationChallenge {

		private static Challenge challenge(long handle) {
			return Engine.get(handle);
		}

		@Implementation protected static byte[] nativeGetRequestURL(long handle) { return bytes(challenge(handle).url); }

		@Implementation protected static void nativeContinueWithCredential(long handle, long credential) {
			challenge(handle).answer.complete(Engine.get(credential));
		}

		@Implementation protected static void nativeContinueAndFailWithError(long handle, Throwable error) {
			challenge(handle).answer.complete(Engine.get(Engine.failure(error)));
		}

		@Implementation protected static void nativeContinueAndFail(long handle) {
			challenge(handle).answer.complete(Engine.get(Engine.error(Engine.code("CoreErrorType", "AUTHENTICATIONTOKENREQUIRED"), "Token required: " + challenge(handle).url, null)));
		}

		@Implementation protected static void nativeCancel(long handle) {
			challenge(handle).answer.complete(Engine.get(Engine.error(Engine.code("CoreErrorType", "AUTHENTICATIONCHALLENGECANCELED"), "User canceled the authentication challenge", null)));
		}

		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
