package com.bririlix.app.audio_book_librivox.config.model;

import com.google.gson.a.a;
import com.google.gson.a.c;
import com.google.gson.f;
import com.google.gson.g;
import com.google.gson.p;

/**
 * App config parsed from JSON.
 */
public class AppConfigData {

    @a
    @c(a = "list_dict_v2")
    private Dictionary[] listDictionary;

    @a
    @c(a = "ads_setting")
    private AdsSetting adsSetting;

    /**
     * If a p is thrown, its stack trace is printed and null is returned, so callers must check for
     * null.
     */
    public static AppConfigData getAppConfigDataFromJson(String json) {
        f gson = new g().a().c();
        AppConfigData appConfigData = null;
        try {
            appConfigData = gson.a(json, AppConfigData.class);
        } catch (p e) {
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
