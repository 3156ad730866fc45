package com.bririlix.app.audio_book_librivox.config.model;

import com.google.gson.a.a;

/**
 * Read as the adsSetting field of AppConfigData.
 */
public class AdsSetting {
    @a public int timeperday;
    @a public int dsecond;
    @a public int isEnable;
}
