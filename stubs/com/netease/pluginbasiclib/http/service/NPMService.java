/* Replacement for the maker's plug-in base library: base class of the quote server's HTTP
   services, written from this plug-in's calls. */
package com.netease.pluginbasiclib.http.service;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Performs GET requests against the quote server on a background thread and hands the parsed
 * answer to a listener on the main thread. The server's base address is read from the system
 * property {@link #BASE_URL_PROPERTY}.
 */
public class NPMService {

    public static final String BASE_URL_PROPERTY = "npm.base.url";

    /** The retCode delivered when the request could not be made or its answer not read. */
    private static final int RET_CODE_NETWORK_ERROR = -100;
    private static final int TIMEOUT_MS = 5000;

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "quote-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    public interface NPMHttpServiceListener<T> {
        void onServiceHttpRequestComplete(T response);
    }

    /**
     * GETs base + path + "?" + the URL-encoded params and parses the JSON answer into
     * responseClass. On any failure the listener gets a responseClass instance built from
     * {"retCode": -100, "retDesc": <the error's text>} instead.
     */
    protected <T> void get(final String path, final Map<String, String> params, final Class<T> responseClass,
                           final NPMHttpServiceListener<T> listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T response;
                try {
                    response = request(path, params, responseClass);
                } catch (Exception e) {
                    response = errorResponse(responseClass, e);
                }
                final T result = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onServiceHttpRequestComplete(result);
                        }
                    }
                });
            }
        });
    }

    private static <T> T request(String path, Map<String, String> params, Class<T> responseClass) throws IOException {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.length() == 0) {
            throw new IOException("The quote server address is not set (system property " + BASE_URL_PROPERTY + ")");
        }
        StringBuilder url = new StringBuilder(base);
        if (base.endsWith("/") && path.startsWith("/")) {
            url.append(path, 1, path.length());
        } else {
            url.append(path);
        }
        if (params != null && !params.isEmpty()) {
            char separator = '?';
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.append(separator)
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                separator = '&';
            }
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from the quote server");
            }
            InputStream in = connection.getInputStream();
            try {
                T response = MAPPER.readValue(in, responseClass);
                if (response == null) {
                    throw new IOException("Empty answer from the quote server");
                }
                return response;
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static <T> T errorResponse(Class<T> responseClass, Exception e) {
        String text = e.getMessage() != null ? e.getMessage() : e.toString();
        Map<String, Object> error = new HashMap<String, Object>();
        error.put("retCode", RET_CODE_NETWORK_ERROR);
        error.put("retDesc", text);
        return MAPPER.convertValue(error, responseClass);
    }
}
