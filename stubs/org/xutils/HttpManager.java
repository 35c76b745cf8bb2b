/*
 * Runs each POST on a daemon worker thread, keeps cookies in memory only and posts the outcome to
 * the main thread; xUtils3 stores its cookies in its database instead.
 */
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for xUtils3's HTTP client (x.http()): requests run on worker threads, with one cookie
 * jar for the process, and the callbacks arrive on the main thread.
 */
public class HttpManager {

    private static final CookieManager COOKIES = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xutils-worker");
        t.setDaemon(true);
        return t;
    });

    /** Form-urlencoded body, multipart when a File part is present. */
    public Callback.Cancelable post(final RequestParams params, final Callback.CommonCallback<String> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            String result = null;
            Throwable error = null;
            try {
                result = new String(request(params.getUri(), params), params.getCharset());
            } catch (Throwable e) {
                error = e;
            }
            final String r = result;
            final Throwable err = error;
            main.post(() -> {
                try {
                    if (err != null) {
                        callback.onError(err, false);
                    } else {
                        try {
                            callback.onSuccess(r);
                        } catch (Throwable e) {
                            callback.onError(e, true);
                        }
                    }
                } finally {
                    callback.onFinished();
                }
            });
        });
        // This handle cannot stop the request, whereas xUtils3's Cancelable cancels it and calls
        // onCancelled.
        return new Callback.Cancelable() {
        };
    }

    /** A GET when params is null, else a POST of its body; returns the reply's bytes. */
    static byte[] request(String uri, RequestParams params) throws IOException {
        URL url = new URL(uri);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            URI cookieUri = new URI(url.getProtocol(), null, url.getHost(), url.getPort(), url.getPath(), null, null);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            for (Map.Entry<String, List<String>> e : COOKIES.get(cookieUri, Map.of()).entrySet()) {
                if (!e.getValue().isEmpty()) {
                    conn.setRequestProperty(e.getKey(), String.join("; ", e.getValue()));
                }
            }
            if (params != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                writeBody(conn, params);
            }
            int code = conn.getResponseCode();
            COOKIES.put(cookieUri, conn.getHeaderFields());
            if (code >= 300) {
                // Unlike xUtils3's HttpException, this plain IOException carries no status code
                // for onError to read.
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage() + " for " + uri);
            }
            try (InputStream in = conn.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        } finally {
            conn.disconnect();
        }
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        String charset = params.getCharset();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (params.isMultipart()) {
            String boundary = UUID.randomUUID().toString();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (RequestParams.Part part : params.getBodyParams()) {
                String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.name + "\"";
                if (part.value instanceof File) {
                    File file = (File) part.value;
                    String type = part.contentType != null && !part.contentType.isEmpty() ? part.contentType
                            : URLConnection.guessContentTypeFromName(file.getName());
                    head += "; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                            + (type != null ? type : "application/octet-stream") + "\r\n\r\n";
                    body.write(head.getBytes(charset));
                    body.write(Files.readAllBytes(file.toPath()));
                } else {
                    head += "\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n" + part.value;
                    body.write(head.getBytes(charset));
                }
                body.write("\r\n".getBytes(StandardCharsets.US_ASCII));
            }
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
        } else {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            StringBuilder form = new StringBuilder();
            for (RequestParams.Part part : params.getBodyParams()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(part.name, charset)).append('=')
                        .append(URLEncoder.encode((String) part.value, charset));
            }
            body.write(form.toString().getBytes(StandardCharsets.US_ASCII));
        }
        conn.setFixedLengthStreamingMode(body.size());
        try (OutputStream out = conn.getOutputStream()) {
            body.writeTo(out);
        }
    }
}
