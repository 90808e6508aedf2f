// Stand-in for the HTTP client library's error type: the HTTP status of a failed request
// (0 when the request failed before or without a reply) and the reply body or failure message.
package network.client.error;

public class ApiError {

    private final int errorCode;
    private final String errorDetail;

    public ApiError(int errorCode, String errorDetail) {
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    @Override
    public String toString() {
        return "ApiError{errorCode=" + errorCode + ", errorDetail=" + errorDetail + "}";
    }
}
