package com.bririlix.app.audio_book_librivox.config.model;

import com.google.gson.a.a;

/**
 * One entry of the listDictionary array in AppConfigData.
 */
public class Dictionary {
    @a
    public String url;
    @a
    public String name;
}
