// Stand-in for the HTTP client library (its initialiser and the JSON POST request): sends a
// JSON body with the given headers over HttpURLConnection on a background thread, parses the
// reply with org.json and delivers the result to the callback on the main thread.
package network.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import network.client.callback.ResponseCallback;
import network.client.error.ApiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NetworkClient {

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "NetworkClient");
        thread.setDaemon(true);
        return thread;
    });

    private static Handler mainHandler;

    private NetworkClient() {
    }

    public static void initialize(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void post(final String url, final JSONObject body, final Map<String, String> headers,
                            final ResponseCallback callback) {
        final Handler handler = mainHandler != null ? mainHandler : new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            JSONObject response = null;
            ApiError error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                    connection.setReadTimeout(READ_TIMEOUT_MS);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept", "application/json");
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    byte[] payload = (body != null ? body.toString() : "{}").getBytes(StandardCharsets.UTF_8);
                    connection.setFixedLengthStreamingMode(payload.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(payload);
                    }

                    int code = connection.getResponseCode();
                    boolean ok = code >= 200 && code < 300;
                    String text = readAll(ok ? connection.getInputStream() : connection.getErrorStream());
                    if (ok) {
                        response = new JSONObject(text);
                    } else {
                        error = new ApiError(code, text);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | JSONException | RuntimeException e) {
                error = new ApiError(0, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            if (callback == null) {
                return;
            }
            final JSONObject result = response;
            final ApiError failure = error;
            handler.post(() -> {
                if (failure != null) {
                    callback.onError(failure);
                } else {
                    callback.onSuccess(result);
                }
            });
        });
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = input.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString(StandardCharsets.UTF_8.name());
        }
    }
}
