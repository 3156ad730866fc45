package com.bririlix.app.audio_book_librivox.data.model.dictionary;

import com.google.gson.annotations.SerializedName;

/** A sentence that shows a sense in use. */
public class Example {

    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }
}
