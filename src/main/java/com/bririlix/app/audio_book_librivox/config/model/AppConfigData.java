package com.bririlix.app.audio_book_librivox.config.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * App config parsed from JSON.
 */
public class AppConfigData {

    @Expose
    @SerializedName("list_dict_v2")
    private Dictionary[] listDictionary;

    @Expose
    @SerializedName("ads_setting")
    private AdsSetting adsSetting;

    /**
     * If a JsonParseException is thrown, its stack trace is printed and null is returned, so callers
     * must check for null.
     */
    public static AppConfigData getAppConfigDataFromJson(String json) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        AppConfigData appConfigData = null;
        try {
            appConfigData = gson.fromJson(json, AppConfigData.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return appConfigData;
    }

    public AdsSetting getAdsSetting() {
        return adsSetting;
    }


    public Dictionary[] getListDictionary() {
        return listDictionary;
    }
}
