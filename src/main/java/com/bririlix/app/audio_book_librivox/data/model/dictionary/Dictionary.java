/*
 * Holds a dictionary lookup response that Gson fills from its status, url and results keys. The
 * getters and setters read and write the three fields directly, with no checks.
 */
package com.bririlix.app.audio_book_librivox.data.model.dictionary;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Dictionary {

    @SerializedName("status")
    private int status;
    @SerializedName("url")
    private String url;
    @SerializedName("results")
    private List<DictionaryResults> results;

    public List<DictionaryResults> getResults() {
        return results;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setResults(List<DictionaryResults> results) {
        this.results = results;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Results print through the list's own toString, so each DictionaryResults element shows
        // as its toString renders it; an unset list prints as null.
        return "Dictionary{" +
                "status=" + status +
                ", url='" + url + '\'' +
                ", results=" + results +
                '}';
    }
}
