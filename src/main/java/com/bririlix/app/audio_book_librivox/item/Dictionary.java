/*
 * Plain Gson model pairing a name with a url string.
 */
package com.bririlix.app.audio_book_librivox.item;

import com.google.gson.annotations.Expose;

public class Dictionary {
    @Expose
    public String name;
    @Expose
    public String url;
}
