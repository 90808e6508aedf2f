// Stand-in for the HTTP client library's JSON request listener: the callback that receives
// the parsed JSON reply or the error of one request.
package network.client.callback;

import network.client.error.ApiError;

import org.json.JSONObject;

public interface ResponseCallback {

    void onSuccess(JSONObject response);

    void onError(ApiError error);
}
