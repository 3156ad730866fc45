/*
 * Plain holder for a word, its definition text and a link, each read and written through its
 * getter and setter with no checks; toString quotes all three values and prints null for any that
 * is unset.
 */
package com.bririlix.app.audio_book_librivox.data.model.dictionary;

public class Wikipedia {

    private String word;
    private String definition;
    private String link;

    public String getDefinition() {
        return definition;
    }

    public String getLink() {
        return link;
    }

    public String getWord() {
        return word;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public String toString() {
        return "Wikipedia{" +
                "word='" + word + '\'' +
                ", definition='" + definition + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
