package com.bririlix.app.audio_book_librivox.data.model.dictionary;

import java.util.List;

import za.c_2;

/**
 * Plain holder for a lookup reply: a status code, a url and a list of results. Each annotation key
 * matches its field name.
 */
public class Dictionary {

    @c_2("status")
    private int status;
    @c_2("url")
    private String url;
    @c_2("results")
    private List<DictionaryResults> results;

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller show up
     * here.
     */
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
        return "Dictionary{" +
                "status=" + status +
                ", url='" + url + '\'' +
                ", results=" + results +
                '}';
    }
}
