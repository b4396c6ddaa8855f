// Stand-in for OkGo's Response (com.lzy.okgo, not served): a converted body or a failure, with the okhttp3 response.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawResponse);
    }

    /**
     * -1 when no response arrived.
     */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /**
     * null when no response arrived.
     */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
