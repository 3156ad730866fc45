package com.bririlix.app.audio_book_librivox.data.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's envelope: whether the call succeeded, a message when it did not, and the data.
 */
public class ResponseData<T> {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
