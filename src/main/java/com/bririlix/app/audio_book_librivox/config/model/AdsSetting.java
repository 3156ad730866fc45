/*
 * Plain Gson model of three integer ad settings, read from the ads_setting JSON object.
 */
package com.bririlix.app.audio_book_librivox.config.model;

import com.google.gson.annotations.Expose;

public class AdsSetting {
    @Expose public int timeperday;
    @Expose public int dsecond;
    @Expose public int isEnable;
}
