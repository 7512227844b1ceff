/*
 * An exception that carries a local error code and a message for display, with the original
 * failure kept as its cause.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.exception;

public class ApiException extends Exception {
    private final int code;

    public ApiException(Throwable cause, int code, String displayMessage) {
        super(displayMessage, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the message passed to the constructor.
     */
    public String getDisplayMessage() {
        return getMessage();
    }
}
