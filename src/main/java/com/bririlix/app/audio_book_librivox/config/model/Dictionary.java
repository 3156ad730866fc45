/*
 * Gson model pairing a url with a name; one entry of the list_dict_v2 array.
 */
package com.bririlix.app.audio_book_librivox.config.model;

import com.google.gson.annotations.Expose;

public class Dictionary {
    @Expose
    public String url;
    @Expose
    public String name;
}
