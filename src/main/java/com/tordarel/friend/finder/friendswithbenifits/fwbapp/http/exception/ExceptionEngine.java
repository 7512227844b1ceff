/*
 * Turns any failure from a request into an ApiException with a local code and a message for
 * display. The checks run in order: HTTP errors, then parse errors, then network errors, then
 * anything else as unknown. The codes 1000 to 1003 are local values. The HTTP status appears only
 * in the message; a 404, for example, gives code 1003 and "Network error (HTTP 404)".
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ExceptionEngine {
    private static final int UNKNOWN = 1000;
    private static final int PARSE_ERROR = 1001;
    private static final int NETWORK_ERROR = 1002;
    private static final int HTTP_ERROR = 1003;

    public static ApiException handleException(Throwable e) {
        if (e instanceof HttpException) {
            int status = ((HttpException) e).code();
            return new ApiException(e, HTTP_ERROR, "Network error (HTTP " + status + ")");
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(e, PARSE_ERROR, "Data parsing error");
        }
        // SocketTimeoutException does not extend SocketException, so both must be listed.
        if (e instanceof SocketException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            return new ApiException(e, NETWORK_ERROR, "Connection failed, please check the network");
        }
        return new ApiException(e, UNKNOWN, "Unknown error");
    }
}
