package com.brinofen.dapi.server.network.http;

/**
 * Thrown by the HTTP clients when a request can't be made, the server answers an error status, or
 * the answer can't be read.
 */
public class HttpException extends Exception {

    private int statusCode;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    /** HTTP status of the answer, 0 when there was none. */
    public int getStatusCode() {
        return statusCode;
    }
}
