/*
 * Maps one genre record from the server's JSON onto fields that Gson fills by their SerializedName
 * keys; being Serializable it can pass through Java serialization.
 */
package com.bririlix.app.audio_book_librivox.data.model.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A genre: its display name (generalName), the catalogue's own name (privateName), its place in
 * the list and how many books it holds.
 */
public class Category implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("general_name")
    private String generalName;

    @SerializedName("private_name")
    private String privateName;

    /**
     * The sort place the server gives; this class only stores it and does no ordering.
     */
    @SerializedName("position")
    private int position;

    /**
     * A count of books, not a list, despite the key; a reply with an array here fails to parse
     * into an int.
     */
    @SerializedName("books")
    private int books;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGeneralName() {
        return generalName;
    }

    public void setGeneralName(String generalName) {
        this.generalName = generalName;
    }

    public String getPrivateName() {
        return privateName;
    }

    public void setPrivateName(String privateName) {
        this.privateName = privateName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getBooks() {
        return books;
    }

    public void setBooks(int books) {
        this.books = books;
    }
}
