package com.selbevia.midunovel.base.okgo.model;

public class Response<T> {

    private final T body;
    private final String message;

    public Response(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public T body() {
        return body;
    }

    /**
     * The HTTP status ("HTTP 404 Not Found"), or what failed.
     */
    public String message() {
        return message;
    }
}
