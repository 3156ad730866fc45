package com.bririlix.app.audio_book_librivox.data.model.dictionary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One headword of a dictionary reply with its part of speech and senses.
 */
public class DictionaryResults {

    @SerializedName("headword")
    private String headword;

    @SerializedName("part_of_speech")
    private String partOfSpeech;

    @SerializedName("senses")
    private List<Senses> senses;

    public String getHeadword() {
        return headword;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public List<Senses> getSenses() {
        return senses;
    }
}
