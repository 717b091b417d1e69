/*
 * Performs one HTTP exchange on a background thread and reports a single NetworkStatus through the
 * shared async result. execute opens the connection and applies the verb and headers. It then
 * sends either an upload file or a UTF-8 body, records the response code and headers, and for 200,
 * 201 or 202 either streams the body into a download directory with progress callbacks or stores
 * it as a string. Cancellation is checked between stages. Exceptions map to statuses, and the
 * connection is always disconnected at the end. The provider's task map is cleaned up in
 * onPostExecute.
 */
package app.http;

import android.os.AsyncTask;

import com.norlavik.locator.CppAsyncResultOfNetworkStatus;
import com.norlavik.locator.CppMapOfStringsAndStrings;
import com.norlavik.locator.CppVectorOfStrings;
import com.norlavik.locator.HttpRequest;
import com.norlavik.locator.HttpResponse;
import com.norlavik.locator.IProgressListener;
import com.norlavik.locator.NetworkStatus;

import com.google.common.base.Charsets;

import com.google.common.io.ByteSource;
import com.google.common.io.CharStreams;
import com.google.common.io.Closer;
import com.google.common.io.CountingInputStream;
import com.google.common.io.Files;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;


public final class HttpRequestTask extends AsyncTask {

    public final HttpNetworkProvider provider;
    public final IProgressListener listener;
    public final HttpRequest request;
    public final HttpResponse response;
    public final CppAsyncResultOfNetworkStatus result;
    public final long requestId;
    /**
     * Assigned in execute and disconnected in its outer finally block.
     */
    public HttpURLConnection connection = null;

    public HttpRequestTask(HttpNetworkProvider provider, HttpRequest request, HttpResponse response,
                           IProgressListener listener, final CppAsyncResultOfNetworkStatus result,
                           long requestId) {
        this.provider = provider;
        this.request = request;
        this.response = response;
        this.listener = listener;
        this.result = result;
        this.requestId = requestId;
    }

    public void execute(HttpRequest request, HttpResponse response, IProgressListener listener) {
        try {
            URL url = new URL(request.getUrl());
            connection = (HttpURLConnection) url.openConnection();

            provider.configureConnection(connection, request.getMethod());
            {
                CppMapOfStringsAndStrings headers = request.getHeaders();
                CppVectorOfStrings header_keys = request.getHeaderKeys();
                // Keys come in header_keys order. addRequestProperty appends rather than replaces,
                // so a key that appears twice sends both values.
                for (int index = 0; index < header_keys.size(); ++index) {
                    String key = header_keys.get(index);
                    String header = headers.get(key);
                    connection.addRequestProperty(key, header);
                }
            }

            // setRequestProperty replaces any Accept-Encoding the caller gave, so the decoding
            // step below only ever needs to handle gzip.
            connection.setRequestProperty("Accept-Encoding", "gzip");

            Closer closer = Closer.create();
            String upload_file = request.getUpload_file();
            // Cancellation is checked before each costly stage because the connection does no work
            // until a stream or the response code is requested.
            if (isCancelled()) {
                reportStatus(NetworkStatus.NETWORK_REQUEST_CANCELED);
                return;
            }
            try {
                // An upload file takes priority over the body string; an empty path counts as no
                // file.
                if (upload_file != null && !upload_file.equals("")) {
                    File file_to_upload = new File(upload_file);
                    if (!file_to_upload.exists()) {
                        reportStatus(NetworkStatus.NETWORK_REQUEST_FAIL);
                        return;
                    }
                    // getOutputStream is what opens the connection here, so a refused connection
                    // surfaces as ConnectException and becomes REQUEST_FAIL rather than
                    // NO_CONNECTION.
                    BufferedOutputStream stream = new BufferedOutputStream(connection.getOutputStream());
                    closer.register(stream);
                    Files.copy(file_to_upload, stream);
                } else if (!request.getBody().isEmpty()) {
                    ByteSource requestBody = ByteSource.wrap(request.getBody().getBytes(Charsets.UTF_8));
                    BufferedOutputStream stream = new BufferedOutputStream(connection.getOutputStream());
                    closer.register(stream);
                    requestBody.copyTo(stream);
                }
            } catch (ConnectException e) {
                reportStatus(NetworkStatus.NETWORK_REQUEST_FAIL);
                return;
            } finally {
                // Closing the output stream finishes the request body before the response code is
                // read.
                closer.close();
            }

            if (isCancelled()) {
                reportStatus(NetworkStatus.NETWORK_REQUEST_CANCELED);
                return;
            }

            // Sends the request if nothing has been written yet, as with GET or HEAD, and blocks
            // until the status line arrives.
            int responseCode = connection.getResponseCode();
            HttpNetworkProvider.log.debug("Response code: {}", responseCode);

            response.setCode(responseCode);
            CppMapOfStringsAndStrings headers = response.getHeaders();

            // The code and headers are stored before the status is judged, so even a failing
            // response leaves them in response.
            for (Map.Entry<String, List<String>> key : connection.getHeaderFields().entrySet()) {
                List<String> value = key.getValue();
                String key_key = key.getKey();
                // HttpURLConnection puts the status line under a null key, which is not a header,
                // so it is skipped.
                if (key_key == null || key_key.isEmpty())
                    continue;
                for (String v : value) {
                    headers.set(key.getKey(), v);
                }
            }
            // Only these three codes read the body. Any other code, 204 and 304 included, reports
            // REQUEST_FAIL.
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                case HttpURLConnection.HTTP_ACCEPTED:
                    if (isCancelled()) {
                        reportStatus(NetworkStatus.NETWORK_REQUEST_CANCELED);
                        return;
                    }

                    String download_path = request.getDownload_path();
                    closer = Closer.create();

                    try {
                        InputStream inputStream = connection.getInputStream();
                        closer.register(inputStream);
                        // The counter wraps the raw stream beneath any gzip layer, so progress
                        // counts wire bytes, matching the compressed Content-Length.
                        CountingInputStream counter = new CountingInputStream(inputStream);
                        closer.register(counter);
                        inputStream = counter;
                        if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                            inputStream = new GZIPInputStream(counter);
                            closer.register(inputStream);
                        }
                        if (download_path != null && !download_path.equals("")) {
                            File downloadDir = new File(download_path);
                            // mkdirs returns false on failure, and then the download cannot go
                            // ahead.
                            if (!downloadDir.exists() && !downloadDir.mkdirs()) {
                                reportStatus(NetworkStatus.NETWORK_REQUEST_FAIL);
                                return;
                            }
                            String content_disposition = connection.getHeaderField("Content-Disposition");
                            String filename;
                            if (content_disposition != null && content_disposition.contains("=")) {
                                // For "attachment; filename=map.zip" the split gives "map.zip".
                                // Without the header, or without an '=', the current time in
                                // milliseconds becomes the name.
                                filename = content_disposition.split("=")[1];
                            } else { //fallback
                                filename = String.valueOf(System.currentTimeMillis());
                            }
                            response.setDownload_file_name(filename);
                            File file = new File(download_path + File.separator + filename);
                            // A name such as "../x" resolves outside the download directory and is
                            // refused before any file is created.
                            if (!isInsideDirectory(downloadDir, file)) {
                                HttpNetworkProvider.log.error("File name {} does not resolve to a location inside {}. Cannot save response.", filename, downloadDir.getAbsolutePath());
                                reportStatus(NetworkStatus.NETWORK_RESPONSE_FAIL);
                                return;
                            }
                            // createNewFile returns false when the file exists, so an earlier
                            // download is never overwritten.
                            if (!file.createNewFile()) {
                                HttpNetworkProvider.log.error("File {} already exists. Cannot save response.", file.getAbsolutePath());
                                reportStatus(NetworkStatus.NETWORK_RESPONSE_FAIL);
                                return;
                            }
                            if (isCancelled()) {
                                reportStatus(NetworkStatus.NETWORK_REQUEST_CANCELED);
                                return;
                            }

                            // getContentLength gives -1 when the length is unknown, and progress
                            // is then not reported.
                            int contentLength = connection.getContentLength();
                            byte[] buffer = new byte[1024 * 4];
                            int read;
                            FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsolutePath());
                            closer.register(fileOutputStream);
                            while ((read = inputStream.read(buffer)) != -1) {
                                if (isCancelled()) {
                                    reportStatus(NetworkStatus.NETWORK_REQUEST_CANCELED);
                                    return;
                                }
                                if (contentLength > -1 && listener != null) {
                                    // Progress is sent before each write. For a 10000-byte plain
                                    // body read as 4096, 4096 and 1808 bytes, the listener sees
                                    // 4096, 8192 and 10000 out of 10000.
                                    listener.onProgressUpdate(counter.getCount(), contentLength);
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                        } else {
                            InputStream responseContentStream;
                            responseContentStream = inputStream;

                            // No charset is passed, so the text is decoded with the platform
                            // default.
                            InputStreamReader reader = new InputStreamReader(responseContentStream);
                            closer.register(reader);
                            String body = CharStreams.toString(reader);
                            response.setBody(body);
                        }
                        reportStatus(NetworkStatus.NETWORK_OK);
                    } catch (InterruptedIOException e) {
                        HttpNetworkProvider.log.info("Download interrupted");
                        reportStatus(NetworkStatus.NETWORK_REQUEST_CANCELED);
                        return;
                    } finally {
                        closer.close();
                    }

                    break;
                default:
                    reportStatus(NetworkStatus.NETWORK_REQUEST_FAIL);
                    break;
            }
        } catch (FileNotFoundException e) {
            HttpNetworkProvider.log.error("Error posting file at ", e);
            reportStatus(NetworkStatus.NETWORK_REQUEST_FAIL);
        } catch (ProtocolException e) {
            HttpNetworkProvider.log.error("Error setting requestmethod: ", e);
            reportStatus(NetworkStatus.NETWORK_REQUEST_FAIL);
        } catch (MalformedURLException e) {
            HttpNetworkProvider.log.error("Malformed URL: ", e);
            reportStatus(NetworkStatus.NETWORK_REQUEST_FAIL);
        } catch (UnknownHostException e) {
            HttpNetworkProvider.log.warn("Could not execute request due to missing internet connection:");
            HttpNetworkProvider.log.warn(e.getMessage());
            reportStatus(NetworkStatus.NETWORK_NO_CONNECTION);
        } catch (IOException e) {
            HttpNetworkProvider.log.error("Error while reading/writing from/to stream: ", e);
            reportStatus(NetworkStatus.NETWORK_NO_CONNECTION);
        } catch (Throwable e) {
            HttpNetworkProvider.log.error("unknown error while reading/writing from/to stream: ", e);
            reportStatus(NetworkStatus.NETWORK_REQUEST_FAIL);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    public void reportStatus(NetworkStatus networkStatus) {
        result.set(networkStatus);
    }

    /**
     * The base path gets a trailing separator, so "/data/dl2/f" does not count as inside
     * "/data/dl". Canonical paths resolve ".." and symbolic links before the two are compared.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    public Object doInBackground(Object... arg) {
        // When the provider is marked offline, no connection is opened.
        if (provider.offline) {
            reportStatus(NetworkStatus.NETWORK_NO_CONNECTION);
            return null;
        }
        execute(request, response, listener);
        return null;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        result.set(NetworkStatus.NETWORK_REQUEST_CANCELED);
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        provider.tasks.remove(requestId);
    }
}
