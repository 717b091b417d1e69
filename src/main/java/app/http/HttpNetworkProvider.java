/*
 * Runs HTTP requests for the native-bound networking interface by turning each call into an
 * HttpRequestTask on Android's shared AsyncTask thread pool. Each request gets a sequential id,
 * and its task is kept in a concurrent map so that it can be cancelled later. The task calls back
 * into configureConnection to set the verb and the stream directions. The task also reads the
 * offline flag, which forces every request and every connectivity check to report no connection.
 */
package app.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.norlavik.locator.CppAsyncResultOfNetworkStatus;
import com.norlavik.locator.HttpMethod;
import com.norlavik.locator.HttpRequest;
import com.norlavik.locator.HttpResponse;
import com.norlavik.locator.INetworkProvider;
import com.norlavik.locator.IProgressListener;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HttpNetworkProvider extends INetworkProvider {
    public static final Logger log = LoggerFactory.getLogger(HttpNetworkProvider.class.getSimpleName());
    public final Context context;
    /**
     * Ids start at 0, and getAndIncrement keeps them unique when several threads start requests at
     * once.
     */
    public final AtomicLong requestCounter;
    /**
     * Holds in-flight tasks by request id; an entry leaves through cancelRequest or through the
     * task's onPostExecute.
     */
    public final ConcurrentHashMap<Long, AsyncTask> tasks;

    public HttpNetworkProvider(Context context) {
        this.context = context;
        requestCounter = new AtomicLong();
        tasks = new ConcurrentHashMap<>();
    }

    // Whether we are offline
    public boolean offline = false;

    /**
     * Output is enabled only for POST and PUT, because only those verbs write a request body; GET
     * and HEAD only read.
     */
    public void configureConnection(HttpURLConnection connection, HttpMethod method) throws ProtocolException {
        String method_string;
        switch (method) {
            case HTTP_GET:
                method_string = "GET";
                break;
            case HTTP_POST:
                method_string = "POST";
                break;
            case HTTP_PUT:
                method_string = "PUT";
                break;
            case HTTP_HEAD:
                method_string = "HEAD";
                break;
            default:
                method_string = "NO_METHOD";
                break;
        }
        // setRequestMethod throws ProtocolException for a verb it does not support, and the task
        // reports that as REQUEST_FAIL.
        connection.setRequestMethod(method_string);
        switch (method) {
            case HTTP_GET:
                connection.setDoOutput(false);
                connection.setDoInput(true);
                break;
            case HTTP_POST:
                connection.setDoOutput(true);
                connection.setDoInput(true);
                break;
            case HTTP_PUT:
                connection.setDoOutput(true);
                connection.setDoInput(true);
                break;
            case HTTP_HEAD:
                connection.setDoOutput(false);
                connection.setDoInput(true);
                break;
            default:
                throw new IllegalArgumentException("unknown method: " + method.toString());
        }
    }

    @Override
    public void cancelRequest(long requestId) {
        // cancel(true) interrupts the worker thread, so a blocked read can end in
        // InterruptedIOException. The entry is removed here because AsyncTask skips onPostExecute
        // for a cancelled task.
        AsyncTask task = tasks.get(requestId);
        if (task != null) {
            task.cancel(true);
            tasks.remove(requestId);
        } else{
            String msg = "Unknown request ID " + requestId;
            log.warn(msg);
        }
    }

    @Override
    public boolean checkInternetConnectivity() {
        try {
            // The manual offline flag wins over whatever the system reports.
            if (offline) {
                return false;
            }
            // Any exception thrown here, such as a SecurityException when the network-state
            // permission is missing, falls to the catch and yields false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            log.debug("Checking connectivity failed: ", e);
        }
        return false;
    }

    @Override
    public long httpRequest(HttpRequest request, HttpResponse response, IProgressListener listener, final CppAsyncResultOfNetworkStatus result) {
        long requestId = requestCounter.getAndIncrement();

        String url = request.getUrl();
        log.info("executing request: {}", url);
        AsyncTask task = new HttpRequestTask(this, request, response, listener, result, requestId);
        // The task is stored before it starts, so cancelRequest can find it at once and the
        // removal in onPostExecute always has an entry to drop.
        tasks.put(requestId, task);
        // THREAD_POOL_EXECUTOR lets requests run in parallel instead of on AsyncTask's serial
        // default.
        task.executeOnExecutor(HttpRequestTask.THREAD_POOL_EXECUTOR);

        return requestId;
    }

    public static Logger getLog() {
        return HttpNetworkProvider.log;
    }
}
