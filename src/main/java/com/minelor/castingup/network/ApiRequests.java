package com.minelor.castingup.network;

import android.content.Context;

import com.minelor.castingup.MyApplication;
import com.minelor.castingup.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import network.client.NetworkClient;
import network.client.callback.ResponseCallback;

/**
 * Every call to the backend: a POST of a JSON body to server_url + path. The reply reaches the
 * callback on the main thread.
 */
public class ApiRequests {

    /**
     * Signed with the user token saved at login (prefs "preference", key "token").
     */
    public static void postWithUserToken(String path, JSONObject body, ResponseCallback callback) {
        // The application context lets the call run without holding any screen.
        Context context = MyApplication.getAppContext();
        // Before login the token is "", so the header is "Bearer " with nothing after it.
        String token = context.getSharedPreferences("preference", Context.MODE_PRIVATE).getString("token", "");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        NetworkClient.post(buildUrl(path), body, headers, callback);
    }

    /**
     * Signed with the app token, for the calls made before login.
     */
    public static void postWithAppToken(String path, JSONObject body, ResponseCallback callback) {
        Context context = MyApplication.getAppContext();
        Map<String, String> headers = new HashMap<>();
        headers.put("X-App-Token", context.getString(R.string.app_token));
        NetworkClient.post(buildUrl(path), body, headers, callback);
    }

    /**
     * A plain POST with no token (registration).
     */
    public static void sendRequest(String path, JSONObject body, ResponseCallback callback) {
        // An empty map, not null, for the client's headers argument.
        NetworkClient.post(buildUrl(path), body, new HashMap<String, String>(), callback);
    }

    private static String buildUrl(String path) {
        // Plain concatenation: for path "config", server_url must already end with "/".
        return MyApplication.getAppContext().getString(R.string.server_url) + path;
    }
}
