package com.bririlix.app.audio_book_librivox.data.model.api;

import b.d.c.x.ApiField;

/**
 * Plain holder with public mutable fields; nothing here rejects null values.
 */
public class Dictionary {
    @ApiField
    public String name;
    @ApiField
    public String url;
}
