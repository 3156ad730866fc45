/*
 * Book record filled by Gson from JSON, with each JSON key given by a SerializedName annotation;
 * it is Serializable so it can be passed whole. The getters and setters only read and write fields
 * and do no derivation or checks, so a key missing from the JSON leaves its field null for objects
 * and 0 for ints. BookDb.fromBook copies its scalar fields into a storage form, and
 * BookDb.toAudioBook rebuilds an instance from that form.
 */
package com.bririlix.app.audio_book_librivox.data.model.api;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AudioBook implements Serializable {

    /**
     * Filled from author_id; it stays 0 when the key is missing.
     */
    @SerializedName("author_id")
    private int authorId;

    @SerializedName("author_name")
    private String authorName;

    /**
     * The elements are typed as AudioBook, so Gson parses each entry of book_authors with this
     * same class's field mapping.
     */
    @SerializedName("book_authors")
    private ArrayList<AudioBook> bookAuthors;

    /**
     * The JSON key is genres while the Java name is categories, so the field can be renamed freely
     * only as long as the annotation keeps the key.
     */
    @SerializedName("genres")
    private ArrayList<Category> categories;

   @SerializedName("authors")
   private ArrayList<Author> authors;

    /**
     * Kept as a String, so the year arrives and is returned in whatever text form the JSON
     * carries.
     */
    @SerializedName("copyright_year")
    private String copyRightyear;

    @SerializedName("description")
    private String description;

    /**
     * An int rather than a boolean; BookDb copies it unchanged as an int.
     */
    @SerializedName("has_text")
    private int hasText;

    @SerializedName("id")
    private int id;

    @SerializedName("language")
    private String language;

    @SerializedName("title")
    private String title;

    /**
     * Both durations are Strings, and nothing here parses totaltimesecs into a number.
     */
    @SerializedName("totaltime")
    private String totalTime;

    @SerializedName("totaltimesecs")
    private String totalTimeSec;

    /**
     * Filled from image_cover; BookDb stores it under the name image.
     */
    @SerializedName("image_cover")
    private String urlImage;

    @SerializedName("url_librivox")
    private String urlLibrivox;

    /**
     * BookDb.fromBook does not copy urlTextSource, authors, categories, bookAuthors or authorId,
     * so a book rebuilt by toAudioBook has these as null or 0.
     */
    @SerializedName("url_text_source")
    private String urlTextSource;

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public ArrayList<Author> getAuthors() {
        return authors;
    }

    public ArrayList<AudioBook> getBookAuthors() {
        return bookAuthors;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public String getCopyRightyear() {
        return copyRightyear;
    }

    public String getDescription() {
        return description;
    }

    public int getHasText() {
        return hasText;
    }

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getTotalTimeSec() {
        return totalTimeSec;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getUrlLibrivox() {
        return urlLibrivox;
    }

    public String getUrlTextSource() {
        return urlTextSource;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthors(ArrayList<Author> authors) {
        this.authors = authors;
    }

    public void setBookAuthors(ArrayList<AudioBook> bookAuthors) {
        this.bookAuthors = bookAuthors;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public void setCopyRightyear(String copyRightyear) {
        this.copyRightyear = copyRightyear;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasText(int hasText) {
        this.hasText = hasText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setTotalTimeSec(String totalTimeSec) {
        this.totalTimeSec = totalTimeSec;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public void setUrlLibrivox(String urlLibrivox) {
        this.urlLibrivox = urlLibrivox;
    }

    public void setUrlTextSource(String urlTextSource) {
        this.urlTextSource = urlTextSource;
    }
}
