package com.welviVo.io;

/**
 * The error text of a failed API call, as in a 403 body such as {"error":"…"}.
 */
public class APIErrorCallback {
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
