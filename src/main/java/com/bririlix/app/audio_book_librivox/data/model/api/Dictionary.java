/*
 * Plain data holder that pairs a name with a URL for Gson.
 */
package com.bririlix.app.audio_book_librivox.data.model.api;

import com.google.gson.annotations.Expose;

public class Dictionary {
    @Expose
    public String name;
    @Expose
    public String url;
}
